package com.rendalix.bicijianclothes.utils;

//access token由PCJApplication获取和刷新,SJLoginFragment只声明了本类的字段
public class GetAceessToken {
}
