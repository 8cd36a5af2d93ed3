/*
 * Persistence contract for Item entities, with nothing beyond PersistService.
 */
package com.galmelia.home.service.item;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.item.Item;

public interface ItemService extends PersistService<Item>
{

}
