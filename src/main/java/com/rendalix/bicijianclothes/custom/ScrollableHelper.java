package com.rendalix.bicijianclothes.custom;

//旧版代码用的名字,与utils.ScrollableHelper是同一个(ScrollableContainer也是同一个接口)
public class ScrollableHelper extends com.rendalix.bicijianclothes.utils.ScrollableHelper {
}
