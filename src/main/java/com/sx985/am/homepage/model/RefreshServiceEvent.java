package com.sx985.am.homepage.model;

/**
 * 用于刷新服务列表
 */
public class RefreshServiceEvent {

}
