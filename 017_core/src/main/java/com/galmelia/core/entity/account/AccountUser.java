/*
 * JPA entity mapped to the table AccountCore, with no fields or identifier declared.
 */
package com.galmelia.core.entity.account;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "AccountCore")
public class AccountUser {

}
