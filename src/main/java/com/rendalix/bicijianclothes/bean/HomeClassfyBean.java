package com.rendalix.bicijianclothes.bean;

/**
 * 首页分类入口 {status, msg, data:[{cid, name, source_img}]}
 */
public class HomeClassfyBean extends ClassfyBean<TotalClassfyiBean> {
}
