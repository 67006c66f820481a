/*
 * Holds a title, a create_at time and a name; Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

@Data
public class FreeOnlineBean {
    String title;
    String create_at;
    String name;
}
