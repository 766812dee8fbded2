/*
 * Checks the shop animation path: a controller's CENTER anchor turns its fractional offsets into
 * screen pixels, frames stay put while the shared renderer is toggled off, a controller's advance
 * moves its animation on, and a frame sequence wraps round. The renderer is a singleton, so the
 * controller is taken out of it in finally.
 */
package data.scripts.everyframe.gammaShopRender;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Log;
import standin.Sector;

import static org.junit.jupiter.api.Assertions.*;

class Gamma_SpriteRenderTest {

    @Test
    void framesAdvanceOnlyWhileRenderIsOnFromTheControllersAnchor() throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        Sector sector = game.newGame();
        game.settings.screenWidth = 1000f;
        game.settings.screenHeight = 500f;
        BaseGammaAnimationController.GammaAnim anim = new BaseGammaAnimationController.GammaAnim("Gamma_Shop_Smoke", null);
        Gamma_TestAnim controller = new Gamma_TestAnim(0.25f, -0.25f, anim);
        try {
            controller.setType(BaseGammaAnimationController.Type.CENTER);
            // 750 and 125 are the screen centre (500, 250) moved by 0.25 of the 1000 width and by
            // -0.25 of the 500 height.
            assertEquals(750f, controller.getOffsetX());
            assertEquals(125f, controller.getOffsetY());

            // With rendering off, a whole second of sector time leaves the region at column 0.
            Gamma_SpriteRender.getInstance().toggle(false);
            sector.advance(1f);
            assertEquals(0f, anim.RegionX);

            // the render pass advances each controller; 12 frames a second: five whole frames, row 1 column 2
            controller.advance(0.5f);
            Log.clear();
            anim.render();
            assertEquals(List.of("renderRegion graphics/fx/Gamma_Shop_Smoke.png 0.0 0.0 0.25 0.25 0.25 0.25"), Log.lines());

            // a sequence loops back to its first entry: frames 7, then 3
            BaseGammaAnimationController.GammaAnim sequenced = new BaseGammaAnimationController.GammaAnim(
                    Gamma_SpriteRender.getAnimSpec("Gamma_Shop_Smoke"), List.of(3, 7));
            sequenced.advance(0.25f);
            assertEquals(0.75f, sequenced.RegionX);
            assertEquals(0f, sequenced.RegionY);
        } finally {
            // Runs even when an assertion fails, so the shared singleton does not keep this
            // controller for later tests.
            Gamma_SpriteRender.removeAnim(controller);
        }
    }
}
