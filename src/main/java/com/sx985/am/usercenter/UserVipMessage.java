/*
 * Process-wide holder for the logged-in user's VIP permission list, checked by id from anywhere
 * through getInstance.
 */
package com.sx985.am.usercenter;

import com.sx985.am.login.bean.VipPerBean;

public class UserVipMessage {
    private static UserVipMessage userVipMessage;
    private  VipPerBean vipPerBean;
    private UserVipMessage(){

    }
    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads from each creating one.
     */
    public static UserVipMessage getInstance() {
        if (UserVipMessage.userVipMessage == null) {
            synchronized (UserVipMessage.class) {
                if (UserVipMessage.userVipMessage == null) {
                    UserVipMessage.userVipMessage=new UserVipMessage();
                }
            }
        }
        return userVipMessage;
    }

    public  void setVipPerBean(VipPerBean vipPerBean) {
        this.vipPerBean = vipPerBean;
    }

    /**
     * Linear scan of the permission list that stops at the first match. A null bean, a null list
     * or an empty list all give false.
     */
    public boolean isContainsId(int id) {
        boolean isContans=false;
        if (vipPerBean != null&&vipPerBean.getData()!= null&& vipPerBean.getData().size()>0) {
            for (VipPerBean.DataBean data: vipPerBean.getData()) {
                if (data.getId()==id) {
                    isContans=true;
                    break;
                }
            }
        }

        return isContans;
    }

    /**
     * Clears the permission list, so isContainsId returns false for every id until setVipPerBean
     * is called again.
     */
    public void logout(){
        vipPerBean=null;
    }
}
