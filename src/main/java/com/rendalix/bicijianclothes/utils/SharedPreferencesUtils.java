package com.rendalix.bicijianclothes.utils;

//偏好设置的读写见PreferencesUtils,调用处只创建本类
public class SharedPreferencesUtils {
}
