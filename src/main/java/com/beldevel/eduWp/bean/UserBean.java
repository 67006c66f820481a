/*
 * Wraps a UserInfoBean as data, which in turn nests a UserProfileBean.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserBean extends BaseMoreBean {
    UserInfoBean data;
}
