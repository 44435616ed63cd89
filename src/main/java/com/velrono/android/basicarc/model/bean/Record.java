package com.velrono.android.basicarc.model.bean;

/**
 * Base type of the velrono and fb record list items.
 */
public class Record {
}
