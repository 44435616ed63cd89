package com.velrono.android.basicarc.model.bean;

/**
 * Mapping rules; getMappingRules never builds one yet.
 */
public class MappingRuleList {
}
