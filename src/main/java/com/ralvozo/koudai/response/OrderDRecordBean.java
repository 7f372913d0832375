/*
 * Holds a flow-record response with the same three-level shape as OrderBean: an envelope with a
 * code and message, a data block with a count and a list, and five text fields for each entry.
 * Every field is plain storage with accessors, and the field names match the keys of the sample in
 * the class comment.
 */
package com.ralvozo.koudai.response;

import java.util.List;

public class OrderDRecordBean {
    /**
     * code : 0
     * message :
     * data : {"max_count":12,"data_list":[{"flow_txt":"xxx","create_time":"2017-12-01 12:12:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/1.jpg"},{"flow_txt":"xxx","create_time":"2017-12-01 13:12:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/2.jpg"},{"flow_txt":"xxx","create_time":"2017-11-21 15:22:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/3.jpg"},{"flow_txt":"xxx","create_time":"2017-11-11 12:32:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/4.jpg"}]}
     */

    private int code;
    private String message;
    /**
     * Null until set, so code that reaches the list must check both this block and the list before
     * iterating.
     */
    private OrderDRecordData data;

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

    public OrderDRecordData getData() {
        return data;
    }

    public void setData(OrderDRecordData data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer OrderDRecordBean instance.
     */
    public static class OrderDRecordData {
        /**
         * max_count : 12
         * data_list : [{"flow_txt":"xxx","create_time":"2017-12-01 12:12:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/1.jpg"},{"flow_txt":"xxx","create_time":"2017-12-01 13:12:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/2.jpg"},{"flow_txt":"xxx","create_time":"2017-11-21 15:22:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/3.jpg"},{"flow_txt":"xxx","create_time":"2017-11-11 12:32:18","flux_val":"asdasd","flux_num":"+1","flow_pic_url":"www.baidu.com/4.jpg"}]
         */

        private int max_count;
        /**
         * max_count is separate from the list: the sample pairs max_count 12 with four entries, so
         * use data_list.size() to count the entries actually present.
         */
        private List<OrderDRecordSubData> data_list;

        public int getMax_count() {
            return max_count;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        public List<OrderDRecordSubData> getData_list() {
            return data_list;
        }

        public void setData_list(List<OrderDRecordSubData> data_list) {
            this.data_list = data_list;
        }

        /**
         * One flow entry; all five fields are strings, so nothing here parses create_time or
         * flux_num.
         */
        public static class OrderDRecordSubData {
            /**
             * flow_txt : xxx
             * create_time : 2017-12-01 12:12:18
             * flux_val : asdasd
             * flux_num : +1
             * flow_pic_url : www.baidu.com/1.jpg
             */

            private String flow_txt;
            /**
             * create_time is date-time text, so any ordering by it depends on the string format;
             * the sample list is in neither ascending nor descending time order.
             */
            private String create_time;
            private String flux_val;
            /**
             * flux_num keeps its sign as text, as in the sample value +1, so it needs parsing
             * before arithmetic; Integer.parseInt accepts a leading plus sign.
             */
            private String flux_num;
            private String flow_pic_url;

            public String getFlow_txt() {
                return flow_txt;
            }

            public void setFlow_txt(String flow_txt) {
                this.flow_txt = flow_txt;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getFlux_val() {
                return flux_val;
            }

            public void setFlux_val(String flux_val) {
                this.flux_val = flux_val;
            }

            public String getFlux_num() {
                return flux_num;
            }

            public void setFlux_num(String flux_num) {
                this.flux_num = flux_num;
            }

            public String getFlow_pic_url() {
                return flow_pic_url;
            }

            public void setFlow_pic_url(String flow_pic_url) {
                this.flow_pic_url = flow_pic_url;
            }
        }
    }
}
