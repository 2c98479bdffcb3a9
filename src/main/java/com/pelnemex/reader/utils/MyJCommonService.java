/*
 * Empty JCommonService subclass; all of its service behavior is inherited from the JPush library.
 */
package com.pelnemex.reader.utils;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
