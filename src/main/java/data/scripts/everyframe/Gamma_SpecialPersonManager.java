/*
 * Keeps portraits for special characters. A static table, filled from a CSV by
 * loadSpecialPersonData, groups portrait specs by category in weighted pickers, and each spec maps
 * expression keys to sprite keys. initPerson registers a person by id, draws a spec from the
 * person's category and shows its default portrait; changePortrait later swaps to another
 * expression from that same spec. The manager lives in sector memory, so the per-person maps
 * travel with the stored instance, and loading must run before initPerson.
 */
package data.scripts.everyframe;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.misc.Gamma_Misc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 管理特殊立绘 / Manage special portraits
 */
public class Gamma_SpecialPersonManager implements EveryFrameScript {


    /**
     * When no manager is stored, this falls back to a new one whose constructor stores itself in
     * memory, so later calls see that instance.
     */
    public static Gamma_SpecialPersonManager getInstance(){
        if (Global.getSector().getMemoryWithoutUpdate().contains("$Gamma_SpecialPersonManager")){
            return (Gamma_SpecialPersonManager) Global.getSector().getMemoryWithoutUpdate().get("$Gamma_SpecialPersonManager");
        } else {
            return new Gamma_SpecialPersonManager();
        }
    }

    public Gamma_SpecialPersonManager(){
        Global.getSector().getMemoryWithoutUpdate().set("$Gamma_SpecialPersonManager",this);
    }

    private static final String CATEGORY = "gamma_Special_Person";

    @Override
    public boolean isDone() {
        // The script never finishes, and with its empty advance it does no per-frame work.
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {

    }

    /**
     * Works on the memory-held instance rather than on this; a person never passed to initPerson
     * is left unchanged, and an unknown key shows the default portrait.
     */
    public void changePortrait(PersonAPI person,String key){
        Gamma_SpecialPersonManager instance = getInstance();
        if (instance.personSpec.containsKey(person)){
            Gamma_SpecialPersonSpec spec = instance.personSpec.get(person);
            if (!spec.map.containsKey(key)) key = "default";
            person.setPortraitSprite(getPortraitSprite(spec.map.get(key)));
        }
    }

    public PersonAPI getPerson(String id){
        return persons.get(id);
    };
    public void initPerson(String id,PersonAPI person,String category){
        persons.put(id,person);
        // An unknown category becomes "default", so a "default" category must have been loaded, or
        // the lookup below returns null.
        if (!personSpecMap.containsKey(category)){
            category = "default";
        }

        Gamma_SpecialPersonSpec spec = personSpecMap.get(category).pick();
        person.setPortraitSprite(getPortraitSprite(spec.map.get("default")));
        // A repeated id replaces the earlier person in persons, but both people keep their own
        // entries in personSpec.
        personSpec.put(person,spec);
    };

    private String getPortraitSprite(String key) {
        // Resolves the sprite key under the gamma_Special_Person settings category.
        return Global.getSettings().getSpriteName(CATEGORY, key);
    }


    final private Map<String, PersonAPI> persons = new HashMap<>();

    final private Map<PersonAPI,Gamma_SpecialPersonSpec> personSpec = new HashMap<>();



    // CSV Data
    private static final String CSV_FILE = "data/config/gamma_config/gamma_special_person.csv";
    private static final Map<String, WeightedRandomPicker<Gamma_SpecialPersonSpec>> personSpecMap = new HashMap<>();

    public static void loadSpecialPersonData() {
        Logger log = Global.getLogger(Gamma_SpecialPersonManager.class);
        // The message is rewritten for each row, so a load failure reports the last id that was
        // reached.
        String errorMsg = "找不到对应CSV文件 / Cannot Find CSV file :" + CSV_FILE;
        try {
            JSONArray csv = Global.getSettings().loadCSV(CSV_FILE);
            for (int x = 0; x < csv.length(); x++) {

                String id = Gamma_Misc.getString(csv, x, "id", log, "找不到id");
                if (id == null || id.isEmpty() || id.startsWith("#")) continue;


                errorMsg = "loading id/加载 id ：" + id;
                String category = Gamma_Misc.getString(csv, x, "category",  log, errorMsg);
                if (category == null || category.isEmpty()) category = "default";

                float weight = (float) Gamma_Misc.getInteger(csv, x, "weight", 1, log, "loading id/加载 id ：" + id + "weight ");
                String def = Gamma_Misc.getString(csv, x, "default", log, "loading id/加载 id ：" + id + "没有默认表情");
                // Rows without a default portrait are skipped, since every lookup falls back to
                // that key.
                if (def == null || def.isEmpty()) continue;

                Gamma_SpecialPersonSpec spec = new Gamma_SpecialPersonSpec(id,category);

                spec.add("default",def);

                String happy = Gamma_Misc.getString(csv,x,"happy",log,"loading happy");
                // A blank happy is not stored, so changePortrait falls back to "default" for it.
                if (happy != null && !happy.isEmpty()) spec.add("happy",happy);

                WeightedRandomPicker<Gamma_SpecialPersonSpec> picker;
                // A picker is created only when its category first appears, so no stored picker is
                // ever empty.
                if (personSpecMap.containsKey(category)){
                    picker = personSpecMap.get(category);
                } else {
                    picker = new WeightedRandomPicker<>();
                    personSpecMap.put(category,picker);
                }
                picker.add(spec,weight);
            }
        } catch (IOException | JSONException e) {
            log.error(errorMsg);
            // Read and parse failures are logged and rethrown unchecked, which ends the load at
            // that row; rows already read stay in the table.
            throw new RuntimeException(errorMsg);
        }
    }

    private static class Gamma_SpecialPersonSpec{
        private final String id;
        private String category;
        /**
         * Maps expression keys ("default", "happy") to sprite keys within CATEGORY.
         */
        private final Map<String,String> map = new HashMap<>();

        private Gamma_SpecialPersonSpec(String id,String category){
            this.id = id;
            this.category = category;
        }

        public void add(String key,String value){
            map.put(key,value);
        }
    }
}
