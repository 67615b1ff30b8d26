// Stand-in for SmartRefreshLayout 1.0.5's RefreshHeader (not served by any registry): a type only.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
