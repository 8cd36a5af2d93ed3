/*
 * Declares the follow-up service for FollowItem records tied to an Item, adding nothing.
 */
package com.galmelia.home.service.item;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;

public interface FollowItemService extends FollowService<FollowItem, Item>
{

}
