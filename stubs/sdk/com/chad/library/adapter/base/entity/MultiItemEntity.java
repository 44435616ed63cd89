// Stand-in for the BaseRecyclerViewAdapterHelper library's MultiItemEntity (com.chad.library),
// which no registry serves for android.support. Only the member the app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells the adapter which view type it is.
 */
public interface MultiItemEntity {

    int getItemType();
}
