package com.rendalix.bicijianclothes.bean;

/**
 * 一级分类列表 {status, msg, data:[TotalClassfyiBean]}
 */
public class TotalClassfyBean extends ClassfyBean<TotalClassfyiBean> {
}
