/*
 * Controller that adds itself to Gamma_SpriteRender when it is built, so it shows once drawing is
 * on; the one-argument form anchors at offset (0,0).
 */
package data.scripts.everyframe.gammaShopRender;

public class Gamma_TestAnim extends BaseGammaAnimationController {
    public Gamma_TestAnim(GammaAnim animation) {
        super(0, 0, animation);
        Gamma_SpriteRender.addAnim(this);
    }

    public Gamma_TestAnim(float x, float y, GammaAnim animation) {
        super(x, y, animation);
        Gamma_SpriteRender.addAnim(this);
    }

    @Override
    public void advance(float amount) {
        super.advance(amount);
    }

}
