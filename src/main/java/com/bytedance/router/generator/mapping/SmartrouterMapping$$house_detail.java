/*
 * Registers route strings for the house detail module by mapping each path to the fully qualified
 * class name that handles it. init only writes into the map it is given and reads nothing from it.
 * Map.put replaces any entry already stored under the same path. Because two neighborhood detail
 * paths point to different packages, the v2 and v3 classes share a simple name and differ only by
 * package.
 */
package com.bytedance.router.generator.mapping;

import com.bytedance.router.IMappingInitializer;

import java.util.Map;

public final class SmartrouterMapping$$house_detail implements IMappingInitializer {

    @Override
    public void init(Map<String, String> map) {
        // Keys under //bt.provider/ map to provider classes; every other key in this method maps
        // to an Activity class.
        map.put("//bt.provider/Associate/AssociateUtil", "com.f100.main.detail.services.AssociateServiceImpl");
        map.put("//bt.provider/housedetail/detail_booster", "com.f100.main.detail.booster.DetailBooster");
        map.put("//bt.provider/housedetail/form", "com.f100.main.detail.services.FormServiceImpl");
        map.put("//bt.provider/housedetail/realtor_feedback", "com.f100.main.detail.services.RealtorFeedbackDialogServiceImpl");
        map.put("//house/neighborhood/related_list", "com.f100.main.detail.neighborhoods_around.RelatedNeighborhoodListActivity");
        map.put("//house_sale_input", "com.f100.main.detail.v2.sale.HouseSaleActivity");
        map.put("//housedetail/building_info", "com.f100.main.detail.building.BuildingInfoActivity");
        map.put("//housedetail/floor_plan_list", "com.f100.main.detail.floor_plan.FloorPlanListActivity");
        map.put("//housedetail/neighborhood_detail_v2", "com.f100.main.detail.v2.neighbor.NeighborDetailActivity");
        map.put("//housedetail/neighborhood_detail_v3", "com.f100.main.detail.v3.neighbor.NeighborDetailActivity");
        map.put("//housedetail/new_house_detail", "com.f100.main.detail.v2.neew.NewDetailActivity");
        map.put("//housedetail/old_house_detail", "com.f100.main.detail.v2.old.OldDetailActivity");
        map.put("//housedetail/rent_detail", "com.f100.main.detail.v2.rent.RentDetailActivity");
    }
}
