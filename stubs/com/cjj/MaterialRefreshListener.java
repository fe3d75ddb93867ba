/*
 * Stand-in for the com.cjj MaterialRefreshLayout library's listener (no registry serves it):
 * told when the user pulls the list down to refresh or up to load more.
 */
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
