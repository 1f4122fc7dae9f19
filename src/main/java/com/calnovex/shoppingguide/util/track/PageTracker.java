/*
 * Builds one info-level log line per call by joining the page and its details with underscores; a
 * null value appears as "null" in the text.
 */
package com.calnovex.shoppingguide.util.track;

import com.calnovex.shoppingguide.util.log.LogUtil;

/**
 * Page statistics are an outside service: each page view is recorded in the log and no more.
 */
public class PageTracker {

    public static void track(Object page, String name) {
        LogUtil.info("PageTracker-track-->" + page + "_" + name);
    }

    public static void trackPageInfo(Object page, String index, String from, String name, String id) {
        LogUtil.info("PageTracker-trackPageInfo-->" + page + "_" + index + "_" + from + "_" + name + "_" + id);
    }
}
