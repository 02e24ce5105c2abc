/*
 * Empty marker interface that the share-report presenter implements for model callbacks.
 */
package com.sx985.am.umengshare.model;

public interface ReportShareListener {
}
