/*
 * Home-module listener inheriting all behaviour from SrmiListenerCoreImpl unchanged.
 */
package com.galmelia.home;

import com.galmelia.core.SrmiListenerCoreImpl;

public class SrmiListenerImpl extends SrmiListenerCoreImpl {

    
}
