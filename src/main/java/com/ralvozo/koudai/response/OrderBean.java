/*
 * Holds an order-record response in three nested levels. The outer envelope has a status code and
 * message, the data block has a count and a record list, and each record has its own fields plus
 * its own button list. Each level is a static class with plain fields and accessors, and its field
 * names match the keys of the sample response in the class comment. Nothing here validates, copies
 * or derives values; every getter returns the stored field as it is.
 */
package com.ralvozo.koudai.response;

import java.util.List;

public class OrderBean {

    /**
     * code : 0
     * message :
     * data : {"max_count":5,"data_list":[{"record_id":1,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":1,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]},{"record_id":2,"period_id":2,"goods_name":"小米平板4","goods_no":"123429","total_number":30000000,"pic_url":"www.baidu.com/5.jpg","partake_times":22,"state":0,"number_sum":2,"process_rate":"196","surplus_num":12,"lucky_state":true,"lucky_no":"7894561","lucky_nickname":"5666664","lucky_buynum":30,"next_period":12,"goods_state":1,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":3},{"btype":2,"btxt":"xxx","bcharge":2}]},{"record_id":3,"period_id":3,"goods_name":"MarkListView","goods_no":"1567834","total_number":10000000,"pic_url":"www.baidu.com/7.jpg","partake_times":111,"state":3,"number_sum":3,"process_rate":"3456","surplus_num":12,"lucky_state":false,"lucky_no":"9987654","lucky_nickname":"asfkdasjfkasdfjsjf","lucky_buynum":10,"next_period":1233,"goods_state":2,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxaax","bcharge":0},{"btype":1,"btxt":"xdfsdax","bcharge":1},{"btype":2,"btxt":"xdsdax","bcharge":2},{"btype":3,"btxt":"xddsdax","bcharge":3}]},{"record_id":15,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":4,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]},{"record_id":12,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":5,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]}]}
     */

    private int code;
    /**
     * code is an int that reads 0 until set, which is also the value the sample shows, so an unset
     * code cannot be told apart from a received 0.
     */
    private String message;
    /**
     * Null until set, so code that reads records must check both this block and its list before
     * iterating.
     */
    private OrderData data;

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

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an OrderBean instance; it pairs a count with the record
     * list.
     */
    public static class OrderData {
        /**
         * max_count : 5
         * data_list : [{"record_id":1,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":1,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]},{"record_id":2,"period_id":2,"goods_name":"小米平板4","goods_no":"123429","total_number":30000000,"pic_url":"www.baidu.com/5.jpg","partake_times":22,"state":0,"number_sum":2,"process_rate":"196","surplus_num":12,"lucky_state":true,"lucky_no":"7894561","lucky_nickname":"5666664","lucky_buynum":30,"next_period":12,"goods_state":1,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":3},{"btype":2,"btxt":"xxx","bcharge":2}]},{"record_id":3,"period_id":3,"goods_name":"MarkListView","goods_no":"1567834","total_number":10000000,"pic_url":"www.baidu.com/7.jpg","partake_times":111,"state":3,"number_sum":3,"process_rate":"3456","surplus_num":12,"lucky_state":false,"lucky_no":"9987654","lucky_nickname":"asfkdasjfkasdfjsjf","lucky_buynum":10,"next_period":1233,"goods_state":2,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxaax","bcharge":0},{"btype":1,"btxt":"xdfsdax","bcharge":1},{"btype":2,"btxt":"xdsdax","bcharge":2},{"btype":3,"btxt":"xddsdax","bcharge":3}]},{"record_id":15,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":4,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":false,"is_virtual":false,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]},{"record_id":12,"period_id":1,"goods_name":"xxxx电脑","goods_no":"123456","total_number":30000,"pic_url":"www.baidu.com/1.jpg","partake_times":12,"state":5,"number_sum":5,"process_rate":"123","surplus_num":1,"lucky_state":true,"lucky_no":"1234567","lucky_nickname":"1234","lucky_buynum":10,"next_period":12,"goods_state":0,"is_exchange":true,"is_virtual":true,"buttons":[{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]}]
         */

        private int max_count;
        /**
         * In this sample max_count is 5 and data_list holds five records, but the OrderDRecordBean
         * sample pairs 12 with four entries, so the count should not be taken as the list size.
         */
        private List<OrderSubData> data_list;

        /**
         * Reads 0 until set, so a missing count and a received 0 look the same.
         */
        public int getMax_count() {
            return max_count;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        /**
         * Returns the stored list itself, so a caller's edits change this bean's contents; it is
         * null until set.
         */
        public List<OrderSubData> getData_list() {
            return data_list;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show up
         * through getData_list.
         */
        public void setData_list(List<OrderSubData> data_list) {
            this.data_list = data_list;
        }

        /**
         * One order record. Its identifiers repeat across records: in the sample, goods_no 123456
         * and period_id 1 appear in three records whose record_id values are 1, 15 and 12, so only
         * record_id tells them apart.
         */
        public static class OrderSubData {
            /**
             * record_id : 1
             * period_id : 1
             * goods_name : xxxx电脑
             * goods_no : 123456
             * total_number : 30000
             * pic_url : www.baidu.com/1.jpg
             * partake_times : 12
             * state : 1
             * number_sum : 5
             * process_rate : 123
             * surplus_num : 1
             * lucky_state : true
             * lucky_no : 1234567
             * lucky_nickname : 1234
             * lucky_buynum : 10
             * next_period : 12
             * goods_state : 0
             * is_exchange : false
             * is_virtual : false
             * buttons : [{"btype":0,"btxt":"xxx","bcharge":0},{"btype":1,"btxt":"xxx","bcharge":2}]
             */

            private int record_id;
            /**
             * period_id and next_period are separate ints with no link between them; in the
             * sample, record 1 has period_id 1 but next_period 12, so next_period is not simply
             * period_id plus one.
             */
            private int period_id;
            private String goods_name;
            /**
             * goods_no and lucky_no are text even though every sample value is digits, so leading
             * zeros are kept and any numeric comparison needs parsing first.
             */
            private String goods_no;
            /**
             * total_number is an int, which tops out at 2,147,483,647; the largest sample value,
             * 30000000, fits well within that.
             */
            private int total_number;
            /**
             * pic_url is kept as a plain string exactly as given; the sample values have no scheme
             * prefix.
             */
            private String pic_url;
            private int partake_times;
            /**
             * state is a bare int with no constants here; the sample uses 0, 1, 3, 4 and 5, and
             * nothing in this class limits it to those values.
             */
            private int state;
            private int number_sum;
            /**
             * process_rate is text, so sample values such as 123 and 3456 have to be parsed before
             * they can be used as numbers.
             */
            private String process_rate;
            private int surplus_num;
            /**
             * lucky_state is not tied to the other lucky_ fields: the sample record with
             * lucky_state false still carries a lucky_no, a nickname and a lucky_buynum.
             */
            private boolean lucky_state;
            private String lucky_no;
            private String lucky_nickname;
            private int lucky_buynum;
            private int next_period;
            /**
             * Stored as an int with no range check, so values outside the three listed ones pass
             * through unchanged.
             */
            private int goods_state;//商品状态	0:正常 	1:不能兑换 	2:下架,
            /**
             * Both flags read false until set; their accessors are named isIs_exchange and
             * isIs_virtual because the field names already begin with is.
             */
            private boolean is_exchange;
            private boolean is_virtual;
            /**
             * Each record has its own button list; the sample records carry two, three or four
             * buttons, with btype counting up from 0 in list order.
             */
            private List<OrderButton> buttons;

            public int getRecord_id() {
                return record_id;
            }

            public void setRecord_id(int record_id) {
                this.record_id = record_id;
            }

            public int getPeriod_id() {
                return period_id;
            }

            public void setPeriod_id(int period_id) {
                this.period_id = period_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public int getTotal_number() {
                return total_number;
            }

            public void setTotal_number(int total_number) {
                this.total_number = total_number;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public int getPartake_times() {
                return partake_times;
            }

            public void setPartake_times(int partake_times) {
                this.partake_times = partake_times;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getNumber_sum() {
                return number_sum;
            }

            public void setNumber_sum(int number_sum) {
                this.number_sum = number_sum;
            }

            public String getProcess_rate() {
                return process_rate;
            }

            public void setProcess_rate(String process_rate) {
                this.process_rate = process_rate;
            }

            public int getSurplus_num() {
                return surplus_num;
            }

            public void setSurplus_num(int surplus_num) {
                this.surplus_num = surplus_num;
            }

            public boolean isLucky_state() {
                return lucky_state;
            }

            public void setLucky_state(boolean lucky_state) {
                this.lucky_state = lucky_state;
            }

            public String getLucky_no() {
                return lucky_no;
            }

            public void setLucky_no(String lucky_no) {
                this.lucky_no = lucky_no;
            }

            public String getLucky_nickname() {
                return lucky_nickname;
            }

            public void setLucky_nickname(String lucky_nickname) {
                this.lucky_nickname = lucky_nickname;
            }

            public int getLucky_buynum() {
                return lucky_buynum;
            }

            public void setLucky_buynum(int lucky_buynum) {
                this.lucky_buynum = lucky_buynum;
            }

            public int getNext_period() {
                return next_period;
            }

            public void setNext_period(int next_period) {
                this.next_period = next_period;
            }

            public int getGoods_state() {
                return goods_state;
            }

            public void setGoods_state(int goods_state) {
                this.goods_state = goods_state;
            }

            public boolean isIs_exchange() {
                return is_exchange;
            }

            public void setIs_exchange(boolean is_exchange) {
                this.is_exchange = is_exchange;
            }

            public boolean isIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(boolean is_virtual) {
                this.is_virtual = is_virtual;
            }

            /**
             * Returns the stored list reference, which is null until set, so code that iterates
             * the buttons has to handle null.
             */
            public List<OrderButton> getButtons() {
                return buttons;
            }

            public void setButtons(List<OrderButton> buttons) {
                this.buttons = buttons;
            }

            /**
             * One action entry of a record; all three fields are read and written as given, and
             * this class does not map btype or bcharge to any meaning.
             */
            public static class OrderButton {
                /**
                 * btype : 0
                 * btxt : xxx
                 * bcharge : 0
                 */

                private int btype;
                private String btxt;
                /**
                 * bcharge does not follow from btype: in the sample, btype 1 carries bcharge 2, 3
                 * and 1 in three different records.
                 */
                private int bcharge;

                public int getBtype() {
                    return btype;
                }

                public void setBtype(int btype) {
                    this.btype = btype;
                }

                public String getBtxt() {
                    return btxt;
                }

                public void setBtxt(String btxt) {
                    this.btxt = btxt;
                }

                public int getBcharge() {
                    return bcharge;
                }

                public void setBcharge(int bcharge) {
                    this.bcharge = bcharge;
                }
            }
        }
    }
}
