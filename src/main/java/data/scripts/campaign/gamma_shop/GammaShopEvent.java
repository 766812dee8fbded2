package data.scripts.campaign.gamma_shop;

/**
 * An event shown in the Gamma shop. Creators make them, GammaShopEventManager keeps them active for
 * their creator's duration and GammaShopData holds the ones on show.
 */
public interface GammaShopEvent {
}
