/*
 * Runs per-frame recoil, refire lockout and reload animations for the weapon ids listed in static
 * tuning tables, and adds muzzle effects on each shot. onFire pushes the weapon angle and the
 * shared recoil offset up toward a cap and arms reFireDelay. advance then decays recoil at
 * RECOIL_RECOVER px per second, shifts the sprite centers by it, and forces no-fire while the
 * delay counts down. Ids with a RELOAD_ROT_SPEED entry spin while empty, and ids with a
 * RELOAD_MAG_TIME entry animate a magazine held in the "Ammo" slot weapon. The first advance call
 * only captures sprites and sizes.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.util.MagicRender;
import data.utils.iirt_omega.I18nUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicAnim;

/**
 * GammaGuns weapon recoil effect
 */
public class GammaGunsRecoilEffect implements EveryFrameWeaponEffectPlugin, OnFireEffectPlugin {
	/**
	 * runOnce gates the first-frame setup. initFailed stops advance for ids lacking base tuning.
	 * The Gona flags track the spin and magazine reload states. Drop_MAG is a one-shot request to
	 * render a dropped magazine, and GonaReloadMag_Target stops that request repeating while ammo
	 * stays at zero.
	 */
	private boolean runOnce, light, initFailed = false, GonaRotGun = false, GonaReloadMag = false, Drop_MAG = false, GonaReloadMag_Target = false;
	/**
	 * Angle that chases the weapon angle by at most RELOAD_MAG_SPEED degrees per frame. At speed
	 * 5, starting from 0 toward 12, it goes 5, 10, then snaps to 12.
	 */
	private float currentRotate = 0F;
	private SpriteAPI barrelSprite, mainSprite;
	WeaponAPI WeaponAttach, WeaponAddLight;
	/**
	 * Compared against slot ids, not weapon ids, when scanning the ship's weapons.
	 */
	public final String WeaponAmmoID = "Ammo", WeaponAttachID = "WA", WeaponAddLightID = "WAL";
	/**
	 * Zero velocity, so the revolver muzzle particles stay where they spawn instead of moving with
	 * the ship.
	 */
	private Vector2f ZERO = new Vector2f(0f, 0f);
	private WeaponAPI Ammo;
	/**
	 * The sprite height of the Ammo weapon is saved so it can be restored after a reload hides the
	 * sprite by setting its height to 0.
	 */
	float AmmoHeight, AmmoWidth;
	
	/**
	 * Delay before the weapon may fire again, in seconds
	 */
	private static final Map<String, Float> FIRE_DELAY = new HashMap<>();
	/**
	 * Weapon recoil x value, i.e. weapon recoil length
	 */
	private static final Map<String, Float> RECOIL = new HashMap<>();
	/**
	 * Weapon maximum recoil x value
	 */
	private static final Map<String, Float> RECOIL_MAX = new HashMap<>();
	/**
	 * Weapon recoil reset speed in px per second
	 */
	private static final Map<String, Float> RECOIL_RECOVER = new HashMap<>();
	/**
	 * Weapon recoil angle value
	 */
	public static final Map<String, Float> RECOIL_ANGLE = new HashMap<>();
	/**
	 * Weapon maximun recoil angle value
	 */
	private static final Map<String, Float> RECOIL_MAX_ANGLE = new HashMap<>();
	/**
	 * Weapon recoil angle reset speed
	 */
	private static final Map<String, Float> RECOIL_ANGLE_RECOVER = new HashMap<>();

	/**
	 * Weapon rotation speed while reloading
	 */
	private static final Map<String, Float> RELOAD_ROT_SPEED = new HashMap<>();

	/**
	 * RELOAD_MAG_TIME is both the reload duration in seconds and the divisor for the refill rate.
	 * RELOAD_MAG_SPEED is degrees per frame for currentRotate. RELOAD_MAG_PIC_ID is a sprite key
	 * in the "fx" category.
	 */
	private static final Map<String, Float> RELOAD_MAG_TIME = new HashMap<>();
	private static final Map<String, Float> RELOAD_MAG_SPEED = new HashMap<>();
	private static final Map<String, String> RELOAD_MAG_PIC_ID = new HashMap<>();

	static {
		// Which tables hold an id decides its behavior. onFire takes the angle branch only when
		// RECOIL_ANGLE, RECOIL_ANGLE_RECOVER and RECOIL_MAX_ANGLE all have entries. Gamma_ALG_SAR
		// and Gamma_ALG_AR have no RECOIL_ANGLE_RECOVER, so they use RECOIL and RECOIL_MAX.
		FIRE_DELAY.put("Gamma_ALG_SAR", 0.127f);
		RECOIL.put("Gamma_ALG_SAR", 1f);
		RECOIL_MAX.put("Gamma_ALG_SAR", 18f);
		RECOIL_RECOVER.put("Gamma_ALG_SAR", 15f);
		RECOIL_ANGLE.put("Gamma_ALG_SAR", 3f);
		RECOIL_MAX_ANGLE.put("Gamma_ALG_SAR", 27f);
		RELOAD_MAG_TIME.put("Gamma_ALG_SAR", 1.47f);
		RELOAD_MAG_SPEED.put("Gamma_ALG_SAR", 5f);
		RELOAD_MAG_PIC_ID.put("Gamma_ALG_SAR", "Gamma_ALG_SAR_Mag");

		FIRE_DELAY.put("Gamma_ALG_AR", 0.2f);
		RECOIL.put("Gamma_ALG_AR", 2f);
		RECOIL_MAX.put("Gamma_ALG_AR", 18f);
		RECOIL_RECOVER.put("Gamma_ALG_AR", 12f);
		RECOIL_ANGLE.put("Gamma_ALG_AR", 4f);
		RECOIL_MAX_ANGLE.put("Gamma_ALG_AR", 20f);
		RELOAD_MAG_TIME.put("Gamma_ALG_AR", 2.25f);
		RELOAD_MAG_SPEED.put("Gamma_ALG_AR", 5f);
		RELOAD_MAG_PIC_ID.put("Gamma_ALG_AR", "Gamma_ALG_AR_Mag");

		// These ids take the angle branch. A shot sets recoil to 20. After the 0.2 s lockout it
		// has decayed by 7 (35 px/s), so the next shot gives min(25, 13 + 20) = 25.
		FIRE_DELAY.put("Gamma_Boundor_Revolver_Great_L", 0.2f);
		RECOIL.put("Gamma_Boundor_Revolver_Great_L", 2f);
		RECOIL_MAX.put("Gamma_Boundor_Revolver_Great_L", 6f);
		RECOIL_RECOVER.put("Gamma_Boundor_Revolver_Great_L", 35f);
		RECOIL_ANGLE.put("Gamma_Boundor_Revolver_Great_L", 20f);
		RECOIL_MAX_ANGLE.put("Gamma_Boundor_Revolver_Great_L", 25f);
		RECOIL_ANGLE_RECOVER.put("Gamma_Boundor_Revolver_Great_L", 19f);
		RELOAD_ROT_SPEED.put("Gamma_Boundor_Revolver_Great_L", 30f);

		FIRE_DELAY.put("Gamma_Boundor_Revolver_Great_R", 0.2f);
		RECOIL.put("Gamma_Boundor_Revolver_Great_R", 2f);
		RECOIL_MAX.put("Gamma_Boundor_Revolver_Great_R", 6f);
		RECOIL_RECOVER.put("Gamma_Boundor_Revolver_Great_R", 35f);
		RECOIL_ANGLE.put("Gamma_Boundor_Revolver_Great_R", 20f);
		RECOIL_MAX_ANGLE.put("Gamma_Boundor_Revolver_Great_R", 25f);
		RECOIL_ANGLE_RECOVER.put("Gamma_Boundor_Revolver_Great_R", 19f);
		RELOAD_ROT_SPEED.put("Gamma_Boundor_Revolver_Great_R", 30f);

		FIRE_DELAY.put("Gamma_Boundor_RF", 1.15f);
		RECOIL.put("Gamma_Boundor_RF", 5f);
		RECOIL_MAX.put("Gamma_Boundor_RF", 10f);
		RECOIL_RECOVER.put("Gamma_Boundor_RF", 15f);

		FIRE_DELAY.put("Gamma_Boundor_RFK", 1.725f);
		RECOIL.put("Gamma_Boundor_RFK", 5f);
		RECOIL_MAX.put("Gamma_Boundor_RFK", 10f);
		RECOIL_RECOVER.put("Gamma_Boundor_RFK", 15f);

		FIRE_DELAY.put("Gamma_Boundor_SG", 1.5f);
		RECOIL.put("Gamma_Boundor_SG", 2f);
		RECOIL_MAX.put("Gamma_Boundor_SG", 7f);
		RECOIL_RECOVER.put("Gamma_Boundor_SG", 12f);

		FIRE_DELAY.put("Gamma_Boundor_TapSon", 0.0857f);
		RECOIL.put("Gamma_Boundor_TapSon", 2f);
		RECOIL_MAX.put("Gamma_Boundor_TapSon", 13f);
		RECOIL_RECOVER.put("Gamma_Boundor_TapSon", 9f);

		FIRE_DELAY.put("Gamma_Boundor_Bomate", 0.45f);
		RECOIL.put("Gamma_Boundor_Bomate", 0.5f);
		RECOIL_MAX.put("Gamma_Boundor_Bomate", 10f);
		RECOIL_RECOVER.put("Gamma_Boundor_Bomate", 8f);

		FIRE_DELAY.put("Gamma_Soldier_SG", 0.75f);
		RECOIL.put("Gamma_Soldier_SG", 1f);
		RECOIL_MAX.put("Gamma_Soldier_SG", 6f);
		RECOIL_RECOVER.put("Gamma_Soldier_SG", 20f);

		FIRE_DELAY.put("Gamma_Soldier_RF", 3f);
		RECOIL.put("Gamma_Soldier_RF", 5f);
		RECOIL_MAX.put("Gamma_Soldier_RF", 10f);
		RECOIL_RECOVER.put("Gamma_Soldier_RF", 5f);
	}

	/**
	 * recoil is the pixel offset added to the sprite center Y, and both onFire branches write it.
	 * reFireDelay holds the seconds left before firing is allowed.
	 */
	private float barrelHeight, mainHeight, recoil, reFireDelay = 0f;

	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		// Returning here freezes recoil decay and the refire countdown while paused, dead or with
		// owner -1.
		if (initFailed || engine.isPaused() || weapon.getShip().getOriginalOwner() == -1 || !weapon.getShip().isAlive()) {
			return;
		}

		ShipAPI ship = weapon.getShip();

		// initial weapon status
		if (!runOnce) {
			// The setup frame returns before any recoil work, so recoil and delay processing start
			// on the second call.
			runOnce = true;
			// Find the magazine slot weapon
			if (ship.getVariant().getTags().contains("in_Combat") && RELOAD_MAG_TIME.get(weapon.getId()) != null) {
				if (ship == null) {
					return;
				}
				// If several weapons sit in the "Ammo" slot, the last one scanned wins. Ammo stays
				// null without the "in_Combat" variant tag or a matching slot.
				List<WeaponAPI> weapons = ship.getAllWeapons();
				for (WeaponAPI w : weapons) {
					switch (w.getSlot().getId()) {
					case WeaponAmmoID:
						Ammo = w;
						AmmoHeight = w.getSprite().getHeight();
						AmmoWidth = w.getSprite().getWidth();
						break;
					}
				}
			}

			// light enables the ripple distortion calls in onFire.
			if (Global.getSettings().getModManager().isModEnabled("shaderLib")) {
				light = true;
			}

			mainSprite = weapon.getSprite();
			if (weapon.getBarrelSpriteAPI() != null) {
				barrelSprite = weapon.getBarrelSpriteAPI();
			}

			// Get weapon main sprite and barrel sprite height
			if (weapon.getSlot().isTurret()) {
				if (weapon.getBarrelSpriteAPI() != null) {
					barrelHeight = barrelSprite.getHeight() / 2f;
				}
				mainHeight = mainSprite.getHeight() / 2f;
			} else {
				if (weapon.getBarrelSpriteAPI() != null) {
					barrelHeight = barrelSprite.getHeight() / 4f;
				}
				mainHeight = mainSprite.getHeight() / 4f;
			}

			// RECOIL_RECOVER is read unguarded below, so an id also needs an entry there.
			if (!FIRE_DELAY.containsKey(weapon.getId()) || !RECOIL.containsKey(weapon.getId()) || !RECOIL_MAX.containsKey(weapon.getId())) {
				initFailed = true;
			}
			return;
		}

		// Adjust weapon sprite height, causing recoil effect
		recoil = Math.max(0f, recoil - RECOIL_RECOVER.get(weapon.getId()) * amount);

		// With RECOIL_RECOVER at 15, a full recoil of 18 returns to 0 after 1.2 s, and the max(0,
		// …) stops it going negative.
		if (weapon.getBarrelSpriteAPI() != null) {
			barrelSprite.setCenterY(barrelHeight + recoil);
		}
		mainSprite.setCenterY(mainHeight + recoil);

		// Keep weapon in correct state
		if (reFireDelay > 0f) {
			// setForceNoFireOneFrame lasts one frame, so it is reapplied every frame until the
			// delay runs out. Gamma_Boundor_RF is held for 1.15 s.
			reFireDelay -= amount;
			weapon.setForceNoFireOneFrame(true);
		}

		// reload weapon & Shift action
		if (RELOAD_ROT_SPEED.get(weapon.getId()) != null) {
			// The spin starts at empty ammo and ends once ammo reaches max, with the helper
			// applying the rotation and refill between those points.
			if (weapon.getAmmo() == 0) {
				GonaRotGun = true;
			}

			// The helper gets a reload size of 1 and 5 ammo per second, so it refills one round at
			// a time.
			MonggatGunRotAnim(GonaRotGun, weapon, RELOAD_ROT_SPEED.get(weapon.getId()), 1f, 5f);

			// Stop weapon rotation action
			if (GonaRotGun && weapon.getAmmo() == weapon.getMaxAmmo()) {
				GonaRotGun = false;
			}
		}

		// Reload Magazine
		if (RELOAD_MAG_TIME.get(weapon.getId()) != null) {

			if (weapon.getAmmo() == 0) {
				GonaReloadMag = true;
			}

			// Animation target
			if (weapon.getAmmo() == 0 && GonaReloadMag_Target == false) {
				// Setting the target flag makes Drop_MAG fire only once per empty magazine, not
				// every frame that ammo is 0.
				GonaReloadMag_Target = true;
				Drop_MAG = true;
			}
			
			// Both interval bounds equal the reload time.
			IntervalUtil Gamma_ReloadInterval = new IntervalUtil(RELOAD_MAG_TIME.get(weapon.getId()), RELOAD_MAG_TIME.get(weapon.getId()));

			if (Drop_MAG) {
				String MagId;
				if (RELOAD_MAG_PIC_ID.get(weapon.getId()) == null) {
					MagId = "Gamma_ALG_AR_Mag";
				} else {
					MagId = RELOAD_MAG_PIC_ID.get(weapon.getId());
				}
				// The drop vector is 22 px/s, rotated to the weapon angle minus 72 degrees.
				Vector2f newToTargetLine = new Vector2f(22f, 0f);

				newToTargetLine = VectorUtils.rotate(newToTargetLine, weapon.getCurrAngle() - 72f);

				// This renders the magazine sprite at the Ammo weapon's location, drifting along
				// the drop vector and spinning. It needs Ammo to be non-null.
				MagicRender.battlespace(Global.getSettings().getSprite("fx", MagId), Ammo.getLocation(), newToTargetLine, new Vector2f(6f, 6f), new Vector2f(4f, 4f), ship.getFacing(), 25f, new Color(255, 255, 255, 239), false, 0f, .85f, 0.25f);

				Drop_MAG = false;
			}

			// Reload animation target
			if (GonaReloadMag) {
				Gamma_ReloadInterval.advance(amount);

				// Elapsed time is mapped smoothly onto 0–1, then folded so the final value rises
				// to 0.5 and falls back. For example, 0.7 becomes 0.3.
				Float Gamma_Weapon_Reload_Ct = MagicAnim.smoothToRange(Gamma_ReloadInterval.getElapsed(), 0F, RELOAD_MAG_TIME.get(weapon.getId()), 0F, 1F);
				Float Gamma_Weapon_Reload_Ct_Final = Gamma_Weapon_Reload_Ct;
				if (Gamma_Weapon_Reload_Ct >= 0.5) {
					Gamma_Weapon_Reload_Ct_Final = 1 - Gamma_Weapon_Reload_Ct;
				}

				// While reloading, the magazine weapon is turned 100 degrees behind the gun and
				// hidden by setting its height to 0.
				Ammo.setCurrAngle(weapon.getCurrAngle() - 100f);
				Ammo.getSprite().setHeight(0f);
				weapon.setForceNoFireOneFrame(true);
				weapon.getAmmoTracker().setReloadSize(weapon.getMaxAmmo());
				// The rate is max ammo divided by reload time, so any magazine refills in
				// RELOAD_MAG_TIME seconds. For example, 30 rounds over 1.47 s is about 20.4 per
				// second.
				weapon.getAmmoTracker().setAmmoPerSecond(weapon.getMaxAmmo() / RELOAD_MAG_TIME.get(weapon.getId()));

				// Stop reload animation
				if (weapon.getAmmo() == weapon.getMaxAmmo()) {
					weapon.setCurrAngle(weapon.getCurrAngle());
					Ammo.setCurrAngle(weapon.getCurrAngle());
					weapon.setForceNoFireOneFrame(false);
					// A reload size of 9999 with 0 ammo per second turns passive regeneration back
					// off once the magazine is full.
					weapon.getAmmoTracker().setReloadSize(9999);
					weapon.getAmmoTracker().setAmmoPerSecond(0f);
					GonaReloadMag = false;
					GonaReloadMag_Target = false;
				}
			} else {
				// When not reloading, currentRotate chases the weapon angle and the Ammo weapon's
				// angle is clamped against it.
				float roSpeed = RELOAD_MAG_SPEED.get(weapon.getId());
				float rtl = MathUtils.getShortestRotation(currentRotate, weapon.getCurrAngle());
				if (Math.abs(rtl) < roSpeed) {
					currentRotate = weapon.getCurrAngle();
				} else if (rtl > 0) {
					currentRotate += roSpeed;
				} else {
					currentRotate -= roSpeed;
				}

				// Set angle again because weapon render after ammo
				float AmmoAngle = 0F;
				if (weapon != null && Ammo != null) {

					// For a positive weapon angle the Ammo angle is capped at the weapon angle.
					// Otherwise it is floored at it.
					if (weapon.getCurrAngle() > 0F) {
						AmmoAngle = Math.min(weapon.getCurrAngle(), Ammo.getCurrAngle() + currentRotate);
					} else {
						AmmoAngle = Math.max(weapon.getCurrAngle(), Ammo.getCurrAngle() + currentRotate);
					}

					Ammo.setCurrAngle(AmmoAngle);

					// This restores the height captured at setup, undoing the hiding done during
					// reload.
					Ammo.getSprite().setHeight(AmmoHeight);
				}
				// Clearing this here lets the next empty magazine trigger a new drop.
				GonaReloadMag_Target = false;
			}
		}
	}

	@Override
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

		if (weapon.getId().equals("")) {
		}

		// Apply recoil effect both to the barrel sprite and main sprite
		if (RECOIL_ANGLE.get(weapon.getId()) != null && RECOIL_ANGLE_RECOVER.get(weapon.getId()) != null && RECOIL_MAX_ANGLE.get(weapon.getId()) != null) {
			// The angle branch rotates the weapon by RECOIL_ANGLE and adds the same amount to
			// recoil, capped at RECOIL_MAX_ANGLE.
			weapon.setCurrAngle(weapon.getCurrAngle() + RECOIL_ANGLE.get(weapon.getId()));
			reFireDelay = FIRE_DELAY.get(weapon.getId());
			// Angle recoil, capped at the maximum
			recoil = Math.min(RECOIL_MAX_ANGLE.get(weapon.getId()), recoil + RECOIL_ANGLE.get(weapon.getId()));
		} else {
			// The sprite branch rotates the weapon by the RECOIL value and also adds it to recoil.
			// Gamma_ALG_SAR gains 1 per shot up to 18.
			weapon.setCurrAngle(weapon.getCurrAngle() + RECOIL.get(weapon.getId()));
			reFireDelay = FIRE_DELAY.get(weapon.getId());
			// Sprite recoil, capped at the maximum
			recoil = Math.min(RECOIL_MAX.get(weapon.getId()), recoil + RECOIL.get(weapon.getId()));

			// reload weapon action
			if (RELOAD_MAG_TIME.get(weapon.getId()) != null) {
				// The slots are rescanned on every shot to refresh Ammo and find the WA and WAL
				// weapons.
				if (weapon.getShip().getVariant().getTags().contains("in_Combat")) {
					if (weapon.getShip() == null) {
						return;
					}
					List<WeaponAPI> weapons = weapon.getShip().getAllWeapons();
					for (WeaponAPI w : weapons) {
						switch (w.getSlot().getId()) {
						case WeaponAmmoID:
							Ammo = w;
							AmmoHeight = w.getSprite().getHeight();
							AmmoWidth = w.getSprite().getWidth();
							break;
						case WeaponAttachID:
							WeaponAttach = w;
							break;
						case WeaponAddLightID:
							WeaponAddLight = w;
							break;
						}
					}
				}

				// The attachment weapons are snapped to the gun's post-recoil angle so they turn
				// with it.
				if (WeaponAttach != null) {
					WeaponAttach.setCurrAngle(weapon.getCurrAngle());
				}

				if (WeaponAddLight != null) {
					WeaponAddLight.setCurrAngle(weapon.getCurrAngle());
				}
			}

		}

		// The muzzle point defaults to the projectile's spawn point.
		Vector2f muzzle = projectile.getLocation();

		if (weapon.getId().equals("Gamma_Boundor_SG")) {
			// For Gamma_Boundor_SG the muzzle point moves inward with recoil: 75 − 6 × recoil px
			// along the weapon angle. At recoil 7 that is 33 px.
			muzzle = MathUtils.getPoint(weapon.getLocation(), 75f - 6f * recoil, weapon.getCurrAngle());
			engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 25f, 0.5f, 0.25f, Color.blue);
			engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 30f, 0.7f, 0.1f, Color.red);
			engine.addSmoothParticle(muzzle, weapon.getShip().getVelocity(), 27.5f, 2f, 0.075f, Color.white);

			if (light) {
				I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 30f, 2f, false, 0f, 360f, 0f, 0.05f, 0.05f, 0.15f, 0.3f, 0.25f);
			}
		} else if (weapon.getId().equals("Gamma_Boundor_Revolver_Great_L") || weapon.getId().equals("Gamma_Boundor_Revolver_Great_R")) {
			engine.addHitParticle(muzzle, ZERO, 25f, 0.5f, 0.25f, Color.blue);
			engine.addHitParticle(muzzle, ZERO, 30f, 0.7f, 0.1f, Color.red);
			engine.addSmoothParticle(muzzle, ZERO, 27.5f, 2f, 0.075f, Color.white);

			if (light) {
				I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 30f, 2f, false, 0f, 360f, 0f, 0.05f, 0.05f, 0.15f, 0.3f, 0.25f);
				I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 20f, 2f, true, 0f, 360f, 0.5f, 0.03f, 0.07f, 0.2f, 0.4f, 0.15f);
			}
		} else if (weapon.getId().equals("Gamma_Boundor_RF")) {
			if (light) {
				I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 30f, 2f, false, 0f, 360f, 0f, 0.05f, 0.05f, 0.15f, 0.3f, 0.25f);
			}
		} else if (weapon.getId().equals("Gamma_Soldier_RF")) {
			if (light) {
				I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 30f, 2f, false, 0f, 360f, 0f, 0.05f, 0.05f, 0.15f, 0.3f, 0.25f);
			}
			// These are copies of the projectile velocity resized to lengths 1.5 and 2, used for
			// the explosion and the trailing flash.
			Vector2f beOneVel = VectorUtils.resize(projectile.getVelocity(), 1.5f), beTwoVel = VectorUtils.resize(projectile.getVelocity(), 2f);

			// Over 15 passes the cone radius grows by 5 per pass, from 0 to 70. Each smoke puff is
			// offset by its cone vector and carries the source ship's velocity.
			for (int a = 0; a < 15; a++) {
				Vector2f vel = MathUtils.getRandomPointInCone(I18nUtil.nv, a * 5, projectile.getFacing() - 2f, projectile.getFacing() + 10f);
				Vector2f pos = new Vector2f(projectile.getLocation());
				Vector2f.add(pos, vel, pos);
				Vector2f.add(vel, projectile.getSource().getVelocity(), vel);
				MathUtils.getRandomNumberInRange(0f, 20f);
				MathUtils.getRandomNumberInRange(1f, 2f);
				// A single random value is used for all three channels, giving a grey shade
				// between 64 and 255.
				int color = MathUtils.getRandomNumberInRange(64, 255);
				engine.addHitParticle(projectile.getLocation(), weapon.getShip().getVelocity(), 50f, 0.2f, 0.33f, new Color(173, 165, 165, 50));
				engine.addHitParticle(projectile.getLocation(), beTwoVel, 50f, 0.2f, 0.33f, new Color(96, 90, 88, 20));
				engine.addSmokeParticle(pos, vel, MathUtils.getRandomNumberInRange(10, 25), 1f, MathUtils.getRandomNumberInRange(0.5f, 2f), new Color(color, color, color, 32));
			}
			engine.spawnExplosion(projectile.getLocation(), beOneVel, new Color(222, 168, 120, 170), 2f, 90f);
			engine.spawnExplosion(projectile.getLocation(), beOneVel, new Color(222, 139, 120, 170), 2f, 90f);

			Global.getSoundPlayer().playSound("Gamma_Sniper_Reload", 1f, 1f, weapon.getLocation(), weapon.getShip().getVelocity());
		}

	}

	// Mongaat gun animation - rotation & rotation stop
	public void MonggatGunRotAnim(Boolean ThisAnimStart, WeaponAPI MonggatWeapon, Float RotSpeed, Float ReloadSize, Float AmmoPerSecond) {
		// Rotation
		Float rotAngL = 0F;
		// Each call while active turns the weapon by RotSpeed degrees, so the spin rate scales
		// with frame rate. The weapon is blocked from firing and the given reload settings are
		// applied.
		if (ThisAnimStart) {
			rotAngL = rotAngL + RotSpeed;

			MonggatWeapon.setCurrAngle(MonggatWeapon.getCurrAngle() + rotAngL);

			// Keep weapon state after adjusting
			MonggatWeapon.setForceNoFireOneFrame(true);
			MonggatWeapon.getAmmoTracker().setReloadSize(ReloadSize);
			MonggatWeapon.getAmmoTracker().setAmmoPerSecond(AmmoPerSecond);

			// Stop weapon rotation
			if (MonggatWeapon.getAmmo() == MonggatWeapon.getMaxAmmo()) {
				MonggatWeapon.setCurrAngle(MonggatWeapon.getCurrAngle());
				MonggatWeapon.setForceNoFireOneFrame(false);
				MonggatWeapon.getAmmoTracker().setReloadSize(9999);
				MonggatWeapon.getAmmoTracker().setAmmoPerSecond(0f);
			}
		}
	}
}
