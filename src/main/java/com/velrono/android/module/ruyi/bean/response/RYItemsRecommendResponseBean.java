package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v6/itemsrecommend0922 answer: the recommended products of a card.
 */
public class RYItemsRecommendResponseBean {

    @SerializedName("items")
    private List<RYRecommendItemsBean> items;

    public List<RYRecommendItemsBean> getItems() {
        return items;
    }

    public void setItems(List<RYRecommendItemsBean> items) {
        this.items = items;
    }

    /**
     * One recommended entry; its value is the product.
     */
    public static class RYRecommendItemsBean {

        @SerializedName("value")
        private RYItemBean value;

        public RYItemBean getValue() {
            return value;
        }

        public void setValue(RYItemBean value) {
            this.value = value;
        }
    }

    /**
     * The product shown in a card cell.
     */
    public static class RYItemBean {

        @SerializedName("title")
        private String title;

        @SerializedName("price")
        private String price;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
