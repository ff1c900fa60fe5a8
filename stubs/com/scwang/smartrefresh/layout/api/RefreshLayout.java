// Stand-in for SmartRefreshLayout's RefreshLayout type (SmartRefreshLayout 1.x): no registry here
// serves that library. The app only names the type in its listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
