/*
 * Empty view interface that the share-report presenter holds as its view.
 */
package com.sx985.am.umengshare.view;

public interface ReportShareView {

}
