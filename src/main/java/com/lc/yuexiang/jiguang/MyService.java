package com.lc.yuexiang.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义服务
 */
public class MyService extends JCommonService {
}
