/*
 * Drives a weapon slot that acts as an artillery ship's body. Each frame it swings two rear slots
 * symmetrically about the ship's facing, limits movement and firing, animates barrel recoil,
 * spawns muzzle and backblast explosions and adjusts AI speed. The first advance call caches the
 * barrel sprite, the ship, its engine controller and the named slots, and every later call depends
 * on those fields. onFire hands each shell to a combat plugin that follows it and bursts it early
 * when weighted enemies are close. Per-ship stat modifiers share one id, so each frame's
 * modifyMult call replaces the last one instead of stacking.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import data.scripts.util.MagicRender;
import data.scripts.util.MagicUI;
import data.utils.iirt_omega.I18nUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Gamma Artillery weapon effect
 */
public class Gamma_Artillery_Effect implements EveryFrameWeaponEffectPlugin, OnFireEffectPlugin {
	/**
	 * Hull-size weights that the shell plugin sums to decide on early detonation: a frigate counts
	 * 1, a capital 3 and a fighter 0.32. The map is static, so every instance and every shell
	 * reads the same weights.
	 */
	public static Map<ShipAPI.HullSize, Float> BOMB_WANTED_MAP = new HashMap<>();
	/**
	 * Stays false until the first unpaused advance has cached the ship, sprite and slots.
	 */
	private boolean runOnce = false;
	private boolean deceNow = false;
	private boolean accBack = false;
	private boolean accForward = false;
	/**
	 * Static, so once any instance finds shaderLib enabled, every instance and every shell plugin
	 * draws the ripple distortions.
	 */
	private static boolean light = false;
	/**
	 * Latch for the backblast. It is set when charge reaches 1 and cleared when charge falls below
	 * 0.5, so each charge cycle spawns one backblast.
	 */
	private boolean firing = false;
	/**
	 * Copy of the engine's ship list taken at setup; it is used only to find the ship's index for
	 * the modifier id.
	 */
	private List<ShipAPI> allShipForThisCombat;
	/**
	 * Charge level from the previous processed frame, compared with the current one to detect a
	 * rising charge in the AI block.
	 */
	private float lastChargeLevel = 0f;

	public final Float Artillery_YiHa_ArgSpeed = 50f;
	public final Float Artillery_Zrrr_ArgSpeed = 17f;// Zrrr ARG Speed
	/**
	 * Unit for the leg swing: accelerating in either direction pulls the target angle in by 48
	 * degrees (64 / 4 * 3), and decelerating pushes it out by about 10.67 (64 / 6).
	 */
	public final Float Artillery_FootMaxAngle = 64F;
	/**
	 * Radii around a shell used by the shell plugin's three proximity checks.
	 */
	public final static Float Artillery_BombTargetRange = 75F;
	public final static Float Artillery_BombTargetLongRange = 100F;
	public final static Float Artillery_BombTargetForFighter = 150F;
	public final String MainBodyID = "Gamma_Body";
	public final String EyeID ="Gamma_Eye";
	public final String FirstWeaponID ="WS0001";
	public final String FrontLeftRoID ="WS0002";
	public final String FrontRightRoID ="WS0003";
	public final String BackLeftRoID ="WS0004";
	public final String BackRightRoID ="WS0005";
	/**
	 * Current leg angle offset in degrees, eased toward the target angle each frame.
	 */
	private float currentRotate = 0f;
	/**
	 * Resting centre Y of the barrel sprite: half the sprite height on a turret slot, a quarter on
	 * a hardpoint.
	 */
	private float barrelHeight = 0f;
	/**
	 * Recoil fraction from 0 to 1; the barrel and muzzle shift by recoil times maxRecoil.
	 */
	private float recoil = 0f;
	/**
	 * Ammo count seen on the last frame; a drop while fully charged marks a shot.
	 */
	private float ammo = 0f;
	private ShipEngineControllerAPI engines;
	private WeaponAPI Body;
	WeaponAPI WeaponForLook;
	WeaponAPI FLR;
	WeaponAPI FRR;
	WeaponAPI BLR;
	WeaponAPI BRR;
	WeaponAPI Eye;
	private SpriteAPI barrel;
	private ShipAPI ship;
	static Vector2f ZERO = new Vector2f(0f, 0f);
	float BodyHeight ;
	float BodyWidth ;
	/**
	 * GroupNumb divided by maxGroupNumb is the recoil-per-shot multiplier; at its initial value of
	 * 0 that multiplier is 0.
	 */
	int GroupNumb =0;
	int maxGroupNumb =2;

	/**
	 * Negative, so subtracting recoil * maxRecoil adds up to 15 units, which moves the barrel
	 * centre and the muzzle point by 15 at full recoil.
	 */
	private final float maxRecoil = -15f;


	static {
		BOMB_WANTED_MAP.put(ShipAPI.HullSize.FIGHTER, 0.32f);
		BOMB_WANTED_MAP.put(ShipAPI.HullSize.FRIGATE, 1f);
		BOMB_WANTED_MAP.put(ShipAPI.HullSize.DESTROYER, 1.500f);
		BOMB_WANTED_MAP.put(ShipAPI.HullSize.CRUISER, 2f);
		BOMB_WANTED_MAP.put(ShipAPI.HullSize.CAPITAL_SHIP, 3f);
	}

	/**
	 * Runs setup on the first unpaused call, or whenever ship is null, and the per-frame logic on
	 * each later call; a paused engine skips both.
	 */
	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		if (engine.isPaused()) {
			return;
		}
		if (!runOnce || ship == null) {
			if (Global.getSettings().getModManager().isModEnabled("shaderLib")) {
				light = true;
			}
			barrel = weapon.getBarrelSpriteAPI();
			if (weapon.getSlot().isTurret()) {
				barrelHeight = barrel.getHeight() / 2f;
			} else {
				barrelHeight = barrel.getHeight() / 4f;
			}
			ship = weapon.getShip();
			// Sets the ship's engine damage taken to zero, keyed by the ship id, once at setup.
			ship.getMutableStats().getEngineDamageTakenMult().modifyMult(ship.getId(),0.0f);
			engines = ship.getEngineController();
			List<WeaponAPI> weapons = ship.getAllWeapons();
			// Matches each weapon's slot id against the named constants. Slots with other ids are
			// ignored, and a slot that is not found leaves its field null.
			for (WeaponAPI w : weapons) {
				switch (w.getSlot().getId()) {
					case MainBodyID -> {
						Body = w;
						BodyHeight = w.getSprite().getHeight();
						BodyWidth = w.getSprite().getWidth();
					}
					case EyeID -> Eye = w;
					case FirstWeaponID -> WeaponForLook = w;
					case FrontLeftRoID -> FLR = w;
					case FrontRightRoID -> FRR = w;
					case BackLeftRoID -> BLR = w;
					case BackRightRoID -> BRR = w;
				}

			}
			allShipForThisCombat = new ArrayList<>(engine.getShips());
			runOnce = true;

		} else {
			if (ship != null) {
				final float chargeLevel = weapon.getChargeLevel();
				// The ship's index in the engine list at setup is added to the modifier id so that stat
				// modifiers from different ships sharing an id string do not overwrite each other.
				int place = allShipForThisCombat.indexOf(ship);
				String id = ship.getId() + place + Gamma_Artillery_Effect.class.getSimpleName();
				// The leg target starts at 40 degrees. Accelerating forward gives 40 - 48 = -8;
				// decelerating gives 40 + 10.67 = 50.67.
				float RoTarget = 40f;
				ship.getVelocity();
				Vector2f newShipVelo = new Vector2f(ship.getVelocity());
				ship.getMaxSpeed();
				float shipSpeed = MathUtils.getDistance(ZERO, ship.getVelocity());
				float shipArgSpeed = ship.getAngularVelocity();
				ship.getMaxTurnRate();
				//check accforward
				float AbsSpeed = Math.abs(shipSpeed);
				float RoAbsArg = Math.abs(shipArgSpeed);


				// Only the first matching engine state counts, so forward acceleration takes
				// precedence over backward acceleration and deceleration.
				if (engines.isAccelerating()) {
					RoTarget -= Artillery_FootMaxAngle / 4 * 3;
					accForward = true;
				} else if (engines.isAcceleratingBackwards()) {
					RoTarget -= Artillery_FootMaxAngle / 4 * 3;
					accBack = true;
				} else if (engines.isDecelerating()) {
					RoTarget += Artillery_FootMaxAngle / 6;
					deceNow = true;
				}

				// turn the feet towards the target angle by at most 0.5 degrees per frame
				final float rtl = MathUtils.getShortestRotation(currentRotate, RoTarget);
				// Snaps to the target once within half a degree so the angle does not jitter
				// around it. The step is per frame and is not scaled by amount, so swinging from
				// 40 to -8 takes 96 frames.
				if (Math.abs(rtl) < 0.5f) {
					currentRotate = RoTarget;
				} else if (rtl > 0.0f) {
					currentRotate += 0.5f;
				} else {
					currentRotate -= 0.5f;
				}
				final float FACING = ship.getFacing();
				if (BLR != null && BRR != null) {
					// The back slots mirror each other: left at facing minus the offset, right at
					// facing plus it.
					BLR.setCurrAngle(FACING - currentRotate);
					BRR.setCurrAngle(FACING + currentRotate);
					// At 30 units per second or more, the weapon is held from firing this frame
					// and a "Moving" label is shown 30 units above the ship.
					if (AbsSpeed >=30f) {
						weapon.setForceNoFireOneFrame(true);
						MagicUI.addInterfaceStatusText(ship, "Moving", new Vector2f(ship.getLocation().x, ship.getLocation().y + 30));
					}
				}
				Vector2f Speedo = new Vector2f(ship.getVelocity());
				Vector2f Speedo2 = new Vector2f(Speedo);
				// Speedo2 is a tenth of the ship's velocity and serves as the drift for the smoke
				// puffs.
				Speedo2.setX(Speedo.getX() / 10);
				Speedo2.setY(Speedo.getY() / 10);
				// Returning here skips everything below, including the ammo and lastChargeLevel
				// updates.
				if (engine.isPaused() || weapon.getShip().getOriginalOwner() == -1 || !weapon.getShip().isAlive()) return;
				// Turning at 17 degrees per second or faster quarters max speed and loops the
				// sound. When on screen, half the time and only while strafing, it also puffs
				// smoke at both front slots. The 0.25 uses the same id and stat as the zero-speed
				// pin below, so the pin replaces it within the frame whenever the pin applies.
				if (RoAbsArg >= Artillery_Zrrr_ArgSpeed) {
					ship.getMutableStats().getMaxSpeed().modifyMult(id, 0.25f);
					Global.getSoundPlayer().playLoop("Gamma_Jackol_Zrrr", weapon, 0.75f, 0.2f, weapon.getLocation(), weapon.getShip().getVelocity());
					if (MagicRender.screenCheck(0.7f, ship.getLocation())) {
						if (Math.random() >= 0.5) {
							if (engines.isStrafingRight() || engines.isStrafingLeft()) {
								MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), FLR.getLocation(), Speedo2, new Vector2f(30f, 30f),
										new Vector2f(60f, 60f), ship.getFacing(), 0, new Color(197, 197, 197, 100), false, 0.3f, 0.05f, 0.15f);
								MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), FRR.getLocation(), Speedo2, new Vector2f(30f, 30f),
										new Vector2f(60f, 60f), ship.getFacing(), 0, new Color(197, 197, 197, 100), false, 0.3f, 0.05f, 0.15f);
							}
						}
					}
				} else {
					// Removing by id also drops the zero-speed pin set under that id, which the
					// block below sets again when it applies.
					ship.getMutableStats().getMaxSpeed().unmodify(id);
				}
				if (ship.isShipWithModules()) {
					int deadPart = maxGroupNumb - Math.max(ship.getChildModulesCopy().size(), maxGroupNumb);
				}
				ship.getMutableStats().getRecoilPerShotMult().modifyMult(id,(float)  GroupNumb/ maxGroupNumb);
				// With no child modules, or none left, speed, turning, acceleration and both flux
				// stats are multiplied by 0 each frame under the shared id.
				if (!ship.isShipWithModules()||ship.getChildModulesCopy().size() == 0) {
					ship.getMutableStats().getMaxSpeed().modifyMult(id,0.0f);
					ship.getMutableStats().getMaxTurnRate().modifyMult(id, 0.0f);
					ship.getMutableStats().getAcceleration().modifyMult(id, 0.0f);
					ship.getMutableStats().getTurnAcceleration().modifyMult(id,0.0f);
					ship.getMutableStats().getFluxCapacity().modifyMult(id, 0.0f);
					ship.getMutableStats().getFluxDissipation().modifyMult(id,0.0f);
				}
				// A shot is detected as full charge plus an ammo drop compared with last frame's
				// count. Each shot adds 0.33 recoil, capped at 1, so three shots reach 0.99 and a
				// fourth reaches 1.
				if (weapon.getChargeLevel() == 1f && weapon.getAmmo() < ammo) {
					recoil = Math.min(1f, recoil + 0.33f);
					// The muzzle effects and the velocity nudge below happen only when the muzzle
					// passes this screen check.
					if (MagicRender.screenCheck(0.1f, weapon.getLocation())) {
						// Small fragmentation blast with radius 90, core 50 and damage falling
						// from 250 to 50, drawn without a graphic; its false flag keeps it from
						// damaging the firing ship.
						final DamagingExplosionSpec boombF = new DamagingExplosionSpec(0.1f, 90f, 50f,
								250F, 50F, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER,
								10f, 6f, 0.85f, 40, new Color(124, 234, 225), new Color(236, 73, 73));
						boombF.setDamageType(DamageType.FRAGMENTATION);
						boombF.setShowGraphic(false);

						// The muzzle sits 40 units out along the aim plus 15 per unit of recoil,
						// e.g. 55 at full recoil; muzzleFront lies 10 units back from it, toward
						// the weapon.
						Vector2f muzzle = MathUtils.getPoint(weapon.getLocation(),40F- recoil * maxRecoil, weapon.getCurrAngle());
						Vector2f newToTargetLine2 = new Vector2f(-10f, 0f);
						newToTargetLine2 = VectorUtils.rotate(newToTargetLine2, weapon.getCurrAngle());
						Vector2f newspeedF = new Vector2f(newToTargetLine2.x / 10, newToTargetLine2.y / 10);
						Vector2f muzzleFront = new Vector2f(newToTargetLine2.x + muzzle.x, newToTargetLine2.y + muzzle.y);

						engine.spawnDamagingExplosion(boombF, weapon.getShip(), muzzleFront, false);
						engine.addHitParticle(muzzleFront, weapon.getShip().getVelocity(), 100f, 0.5f, 1f, Color.blue);
						engine.addHitParticle(muzzleFront, weapon.getShip().getVelocity(), 150f, 1f, 0.3f, Color.red);
						engine.addSmoothParticle(muzzleFront, weapon.getShip().getVelocity(), 200F, 2f, 0.15f, Color.white);
						engine.addSmoothParticle(muzzle, weapon.getShip().getVelocity(), 200F, 2f, 0.15f, Color.white);
						MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), muzzleFront, newspeedF, new Vector2f(50f, 50f),
								new Vector2f(90f, 90f), 2 * (float) Math.random() + 90f, 0, new Color(255, 173, 145, 255), true, 0.1f, 0.05f, 1.25f);
						MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), muzzleFront, ZERO, new Vector2f(50f, 50f),
								new Vector2f(90f, 90f), 2 * (float) Math.random() + 90f, 0, new Color(185, 255, 255, 255), true, 0.1f, 0.05f, 1.25f);
						// newspeedF points 1 unit back along the aim, so subtracting it from the
						// velocity saved at frame start shifts the ship 1 unit per second along
						// the aim. It overwrites any velocity change made earlier this frame.
						ship.getVelocity().set(newShipVelo.x - newspeedF.x ,newShipVelo.y  - newspeedF.y);
						engine.addSmokeParticle(BLR.getLocation(), VectorUtils.rotate(newToTargetLine2, -BLR.getCurrAngle()), 80f, 0.75f, 0.1f, new Color(121, 117, 117, 255));
						engine.addSmokeParticle(BRR.getLocation(), VectorUtils.rotate(newToTargetLine2, -BRR.getCurrAngle()), 80f, .75f, 0.1f, new Color(121, 117, 117, 255));
						if (light) {
							I18nUtil.CustomRippleDistortion(muzzleFront, weapon.getShip().getVelocity(), 75f, 2f, false, 0f, 360f, 0f, 0.15f, 0.15f, 0.2f, 0.5f,0.0f);
							I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 100f, 1f, false, weapon.getCurrAngle(), 180f, 1f, 0.5f, 0.25f, 0.2f, 0.5f,0.0f);
						}
					}
				} else {
					// Without a shot, recoil decays by 0.2 per second, so full recoil takes 5
					// seconds to clear.
					recoil = Math.max(0f, recoil - 0.2f * amount);
				}
				barrel.setCenterY(barrelHeight - recoil * maxRecoil);
				// Stored after the comparison above so that the next frame compares against this
				// frame's count.
				ammo = weapon.getAmmo();

				if (firing && weapon.getChargeLevel() < 0.5f) {
					firing = false;
				} else if (!firing && weapon.getChargeLevel() == 1f) {
					// Backblast 75 units behind the weapon (aim plus 180 degrees), with radius
					// 150, core 50 and damage from 250 to 50. Its true flag lets it hit the firing
					// ship, and its smoke drifts back at 7.5 units per second.
					final DamagingExplosionSpec boomb = new DamagingExplosionSpec(0.1f, 150f, 50f,
							250F, 50F, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER,
							7f, 5f, 6f, 25, new Color(152, 195, 196), new Color(255, 136, 116));
					boomb.setDamageType(DamageType.FRAGMENTATION);
					boomb.setShowGraphic(false);

					Vector2f newToTargetLine = new Vector2f(75f, 0f);
					newToTargetLine = VectorUtils.rotate(newToTargetLine, weapon.getCurrAngle() + 180f);
					Vector2f newspeed = new Vector2f(newToTargetLine.x / 10, newToTargetLine.y / 10);
					Vector2f finalPoint = new Vector2f(newToTargetLine.x + weapon.getLocation().x, newToTargetLine.y + weapon.getLocation().y);

					engine.spawnDamagingExplosion(boomb, weapon.getShip(), finalPoint, true);
					MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), finalPoint, newspeed, new Vector2f(50f, 50f),
							new Vector2f(90f, 90f), 2 * (float) Math.random() + 90f, 0, new Color(148, 144, 144, 255), false, 0.1f, 0.05f, 1.25f);
					engine.addSmokeParticle(finalPoint, new Vector2f(), 100f, 1f, 0.1f, new Color(121, 117, 117, 255));
					firing = true;
				}

				// AI-only handling after forward acceleration: with enemies in weapon range the
				// zero-flux boost is cancelled and speed halved, under an id of its own so that the
				// pin and the turning slowdown above stay; the flat speed values computed here are
				// clamped but not applied.
				if (ship.isAlive() && engine != null && !engine.isPaused() && engine.getPlayerShip() != ship && accForward) {
					float enemyNum = AIUtils.getNearbyEnemies(ship, weapon.getRange()).size();
					float modifyNumb = Math.max(ship.getMaxSpeed() - 21f, 0f);
					float modifyFlatingNumb = 0f;
					if (enemyNum > 0) {
						modifyFlatingNumb += 14f;
						ship.getMutableStats().getZeroFluxSpeedBoost().modifyMult(id,0f);
						ship.getMutableStats().getMaxSpeed().modifyMult(id + "_AI",0.5f);
					} else if (enemyNum == 0) {
						modifyFlatingNumb -= 35f;
						ship.getMutableStats().getZeroFluxSpeedBoost().unmodify(id);
						ship.getMutableStats().getMaxSpeed().unmodify(id + "_AI");
					}
					modifyFlatingNumb = Math.max(0f, Math.min(modifyNumb, modifyFlatingNumb));
					// A charge that has risen since the last frame while the weapon reports firing
					// forces a shot this frame and halves speed under the AI id.
					if (chargeLevel > lastChargeLevel && weapon.isFiring()) {
						weapon.setForceFireOneFrame(true);
						ship.getMutableStats().getMaxSpeed().modifyMult(id + "_AI",0.5f);
					}
				}
				// Updated only on frames that reach this point, so frames cut short by the early
				// return keep the older value.
				lastChargeLevel = chargeLevel;
			}
		}
	}

	/**
	 * Hands each fired shell, along with the ship's current target, to a new combat plugin that
	 * tracks the shell while it stays in play.
	 */
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		if (engine.isPaused()) {
			return;
		}
		if (weapon == null || projectile == null) return;
		ShipAPI target = weapon.getShip().getShipTarget();
		engine.addPlugin(new Gamma_Artillery_EveryFrameEffect(projectile, target));

	}

	/**
	 * Per-shell plugin: each frame it weighs nearby enemies and, once a threshold is passed,
	 * replaces the shell with two explosions.
	 */
	public static class Gamma_Artillery_EveryFrameEffect extends BaseEveryFrameCombatPlugin {
		protected DamagingProjectileAPI projectile;
		protected CombatEntityAPI target;
		public Gamma_Artillery_EveryFrameEffect(DamagingProjectileAPI projectile, CombatEntityAPI target) {
			this.projectile = projectile;
			this.target = target;
		}

		@Override
		public void advance(float amount, List<InputEventAPI> events) {
			if (Global.getCombatEngine() == null) {
				return;
			}
			if (Global.getCombatEngine().isPaused()) {
				return;
			}
			CombatEngineAPI engine = Global.getCombatEngine();
			// Removes itself once the shell is gone, including after its own detonation has
			// removed the shell.
			if (!Global.getCombatEngine().isEntityInPlay(projectile)){
				engine.removePlugin(this);
				return;
			}

			engine = Global.getCombatEngine();
			projectile.getSource();
			WeaponAPI weapon = projectile.getWeapon();
			float numB = 0f;
			float numL = 0f;
			float numf = 0f;
			// numB sums weights within 75, numL within 100, and numf counts fighters within 150.
			// The rings overlap, so a ship within 75 counts in all three.
			for (ShipAPI fs : AIUtils.getNearbyEnemies(projectile, Artillery_BombTargetRange)) {
				numB += BOMB_WANTED_MAP.get(fs.getHullSize());

			}
			for (ShipAPI fl : AIUtils.getNearbyEnemies(projectile, Artillery_BombTargetLongRange)) {
				numL += BOMB_WANTED_MAP.get(fl.getHullSize());

			}
			// One destroyer within 75 (1.5) or four fighters (1.28) passes the first test below,
			// while a lone frigate (1) does not. A capital and a frigate within 100 give 4, which
			// is more than 3, and three fighters within 150 are enough on their own.
			for (ShipAPI ff : AIUtils.getNearbyEnemies(projectile, Artillery_BombTargetForFighter)) {
				if (ff.isFighter()) {
					numf += 1f;
				}
			}
			// detonate early when enough targets are close to the shell
			if (numB > 1f || numL > 3f || numf >= 3f) {
				// A high-explosive blast with radius 250 and core 200, dealing half the shell's
				// damage and falling to a tenth, plus an energy blast with radius 275 and core
				// 100, falling to a hundredth. Only the high-explosive blast shows a graphic and
				// plays the flak sound.
				final DamagingExplosionSpec Artillery_boomW = new DamagingExplosionSpec(0.1f, 250f, 200f,
						projectile.getDamageAmount() / 2f, projectile.getDamageAmount() / 10f, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER,
						7f, 5f, 4f, 200, new Color(255, 98, 50), new Color(240, 150, 60));
				final DamagingExplosionSpec Artillery_boomE = new DamagingExplosionSpec(0.1f, 275f, 100f,
						projectile.getDamageAmount() / 2f, projectile.getDamageAmount() / 100f, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER,
						7f, 5f, 4f, 200, new Color(255, 98, 50), new Color(240, 150, 60));
				Artillery_boomW.setDamageType(DamageType.HIGH_EXPLOSIVE);
				Artillery_boomE.setDamageType(DamageType.ENERGY);
				Artillery_boomW.setShowGraphic(true);
				Artillery_boomE.setShowGraphic(false);

				Artillery_boomW.setSoundSetId("explosion_flak");
				engine.spawnDamagingExplosion(Artillery_boomW, projectile.getSource(), projectile.getLocation());
				engine.spawnDamagingExplosion(Artillery_boomE, projectile.getSource(), projectile.getLocation());
				MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), projectile.getLocation(), ZERO, new Vector2f(100f, 100f),
						new Vector2f(250f, 250f), 2 * (float) Math.random() + 90f, 0, new Color(148, 144, 144, 255), true, 0.1f, 0.05f, 1.25f);
				I18nUtil.CustomRippleDistortion(projectile.getLocation(), ZERO, 300f, 2f, false, 0f, 360f, 4f, 0.15f, 0.15f, 0.2f, 0.25f,0.1f);
				MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), projectile.getLocation(), ZERO, new Vector2f(250f, 250f),
						new Vector2f(325f, 325f), 2 * (float) Math.random() + 90f, 0, new Color(255, 195, 195, 255), true, 0.05f, 0f, 0.05f);
				if (light) {
					I18nUtil.CustomRippleDistortion(projectile.getLocation(), ZERO, 100f, 2f, false, 0f, 360f, 0f, 0.15f, 0.15f, 0.2f, 0.5f,0f);
					I18nUtil.CustomRippleDistortion(projectile.getLocation(), ZERO, 185f, 1f, true, weapon.getCurrAngle(), 180f, 1f, 0.5f, 0.25f, 0.2f, 0.5f,0f);
				}
				// Removing the shell ends its flight; on the next frame the shell is no longer in
				// play, so the plugin removes itself.
				engine.removeEntity(projectile);
			}
		}
	}
}
