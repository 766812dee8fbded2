/*
 * Duration ability whose activation runs the base activation and then calls
 * Gamma_SquadDialog.wakeUpSkill; every duration hook is empty, so nothing is applied over time.
 */
package data.scripts.campaign.abilities;

import com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility;

import data.scripts.campaign.Gamma_SquadDialog;

public class Gamma_Squad_Ability extends BaseDurationAbility {
    @Override protected void activateImpl() {}
    @Override protected void applyEffect(float amount, float level) {}
    @Override protected void deactivateImpl() {}
    @Override protected void cleanupImpl() {}

    public void activate() {
        super.activate();
        Gamma_SquadDialog.wakeUpSkill();
    }
}
