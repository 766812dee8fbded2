// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public interface FactoryAPI {
    FleetMemberAPI createFleetMember(FleetMemberType type, ShipVariantAPI variant);
    FleetMemberAPI createFleetMember(FleetMemberType type, String variantId);
    PersonAPI createPerson();
    CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode);
    MarketAPI createMarket(String id, String name, int size);
    JumpPointAPI createJumpPoint(String id, String name);
    OrbitAPI createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
}
