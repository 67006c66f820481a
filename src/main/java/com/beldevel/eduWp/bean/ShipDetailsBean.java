/*
 * Holds express_no, express_name, entity_name and an int fahuo_status; unlike most beans here, it
 * does not extend BaseMoreBean.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

@Data
public class ShipDetailsBean {
    String express_no;
    int fahuo_status;
    String entity_name;
    String express_name;
}
