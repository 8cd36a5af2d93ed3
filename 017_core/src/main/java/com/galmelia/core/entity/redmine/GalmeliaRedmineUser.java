/*
 * Fixed set of user values, NONE among them, that an issue can carry.
 */
package com.galmelia.core.entity.redmine;

public enum GalmeliaRedmineUser {
  NONE, MAXIME, STEPHANE
}
