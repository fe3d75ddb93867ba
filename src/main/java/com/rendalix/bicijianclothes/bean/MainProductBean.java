package com.rendalix.bicijianclothes.bean;

/**
 * 轮播图 {status, msg, data:[{source_img}]}
 */
public class MainProductBean extends ClassfyBean<MainProductBean.Pic> {

    public static class Pic {
        private String source_img;

        public String getSource_img() {
            return source_img;
        }
    }
}
