/*
 * Carries a reply code, a message and a DataBean with a single order_id string. Setters store
 * values as given, and toString joins the outer fields with DataBean.toString.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of pay/submit: the order id.
 */
public class CreateOrderBean {
    private int code;
    private String message;
    /**
     * Null until setData is called, so getData().getOrder_id() throws NullPointerException when no
     * data was set.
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
        return "CreateOrderBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Kept as a String, so the id is passed on as text with no numeric parsing.
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        @Override
        public String toString() {
            return "DataBean{order_id=" + order_id + "}";
        }
    }
}
