package com.lc.yuexiang.adapter;

/**
 * OrganTypeActivity 只声明了这个类型的字段,从不创建
 */
public class TypeOrganAdapter {
}
