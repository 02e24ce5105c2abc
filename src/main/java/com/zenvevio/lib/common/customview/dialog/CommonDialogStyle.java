/*
 * Holds the settings that WithoutFoxDialog reads once, in its constructor, to build a dialog:
 * texts, visibility flags, colour resource ids, content gravity and an optional list of substrings
 * to highlight. Every value except the highlight list is fixed at construction. The list is filled
 * later through its setter, and it only takes effect if it is set before the dialog is built.
 */
package com.zenvevio.lib.common.customview.dialog;

import java.util.ArrayList;

public class CommonDialogStyle {

    private String contentText;
    private String btnleftText;
    private String btnRightText;
    /**
     * The dialog unboxes this flag and hasTitle directly, so a null value makes the dialog
     * constructor throw.
     */
    private Boolean hasLeftBtn;
    /**
     * The colour fields hold colour resource ids that are resolved later with
     * getResources().getColor; a value of 0 leaves the layout's own colour unchanged.
     */
    private int contentColor;
    private int btnLeftColor;
    private int btnRightColor;
    private int gravity;
    private int Linecolor;
    private String title;
    private Boolean hasTitle;
    /**
     * This is a raw list, but the dialog iterates it as strings, so every element must be a
     * String.
     */
    private ArrayList highTextlists;




    public CommonDialogStyle(String contentText,String btnleftText,String btnRightText,Boolean hasLeftBtn,
                             int contentColor,int btnLeftColor,int btnRightColor,int gravity,
                             String title,Boolean hasTitle,int Linecolor) {
        this.contentText=contentText;
        this.btnleftText=btnleftText;
        this.btnRightText=btnRightText;
        this.hasLeftBtn=hasLeftBtn;
        this.contentColor=contentColor;
        this.btnLeftColor=btnLeftColor;
        this.btnRightColor=btnRightColor;
        this.gravity=gravity;
        this.title=title;
        this.hasTitle=hasTitle;
        this.Linecolor=Linecolor;

    }


    public String getTitle() {
        return title;
    }

    public Boolean getHasTitle() {
        return hasTitle;
    }


    public String getContentText() {
        return contentText;
    }

    public String getBtnleftText() {
        return this.btnleftText;
    }

    public String getBtnRightText() {
        return this.btnRightText;
    }




    public int getContentColor() {
        return this.contentColor;
    }

    public int getBtnLeftColor() {
        return this.btnLeftColor;
    }

    public int getBtnRightColor() {
        return this.btnRightColor;
    }

    public int getGravity() {
        return gravity;
    }
    public int getLinecolor() {
        return Linecolor;
    }

    public Boolean getHasLeftBtn() {
        return hasLeftBtn;
    }

    public ArrayList getHighTextlists() {
        return highTextlists;
    }

    public void setHighTextlists(ArrayList highTextlists) {
        this.highTextlists = highTextlists;
    }




}
