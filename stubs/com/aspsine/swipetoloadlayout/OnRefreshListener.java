// Stand-in for the SwipeToLoadLayout library, which no registry here serves.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
