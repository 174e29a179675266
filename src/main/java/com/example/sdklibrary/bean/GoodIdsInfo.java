/*
 * Holds a reply code, a message and a DataBean whose product_id field is a list of strings. The
 * list is stored by reference and printed through List.toString inside DataBean.toString.
 */
package com.example.sdklibrary.bean;

import java.util.List;

/**
 * Reply of pay/products: the product ids of the game.
 */
public class GoodIdsInfo {
    private int code;
    private String message;
    /**
     * Null until setData runs.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GoodIdsInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * The list given to setProduct_id is kept itself, so later changes to that list show
         * through getProduct_id. Null when never set.
         */
        private List<String> product_id;

        public List<String> getProduct_id() {
            return product_id;
        }

        public void setProduct_id(List<String> product_id) {
            this.product_id = product_id;
        }

        @Override
        public String toString() {
            return "DataBean{product_id=" + product_id + "}";
        }
    }
}
