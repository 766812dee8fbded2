// Stand-in game: the battle's message area; each message goes to the log.
package standin;

import com.fs.starfarer.api.combat.CombatUIAPI;

public class CombatUI implements CombatUIAPI {

    @Override
    public void addMessage(int style, Object... parts) {
        Log.add("addMessage", parts);
    }
}
