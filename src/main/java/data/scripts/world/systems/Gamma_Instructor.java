/*
 * Loads officer templates from a CSV into five static weighted pickers, one per personality, and
 * turns random picks into game characters. loadGammaOfficerData reads each row and, for every
 * personality column with a positive weight, adds a GammaOfficerData carrying that personality to
 * the matching picker, so one row can appear in several pickers. It then adds the five pickers to
 * personalityPicker. pickRandomOfficer draws from personalityPicker first and then draws a row
 * from the chosen picker. The load has to run before any pick, and creatPerson on the returned
 * entry builds the PersonAPI.
 */
package data.scripts.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.misc.Gamma_Misc;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

public class Gamma_Instructor {

    /**
     * Read once by the loader and quoted in the load-failure and pick-failure log messages.
     */
    private static final String GAMMA_OFFICER_CSV_FILE = "data/config/gamma_config/gamma_officer_data.csv";

    public static void loadGammaOfficerData(){
        Logger log = Global.getLogger(Gamma_Instructor.class);
        log.info("//////loading Gamma Officer Data//////");
        // Starts as the missing-file message; once a row's id is read it is replaced by a message
        // naming that id, so an exception reports the last row reached.
        String errorMsg = "找不到对应CSV文件 / Cannot Find CSV file :"+GAMMA_OFFICER_CSV_FILE;
        try {
            JSONArray csv = Global.getSettings().loadCSV(GAMMA_OFFICER_CSV_FILE);
            String id;
            for (int x = 0; x < csv.length(); x++) {
                id = Gamma_Misc.getString(csv, x, "id", log, "加载数据出错 没有id / Error Loading Data: cannot load id");
                // Rows with no id, an empty id, or an id starting with # are skipped as comment or
                // blank lines.
                if(id==null || id.isEmpty() || id.startsWith("#"))continue;
                errorMsg = "加载数据出错 / Error Loading Data  , id: "+id;
                // Load random officer stuff
                String first = Gamma_Misc.getString(csv,x,"FirstName",log,errorMsg);
                String last = Gamma_Misc.getString(csv,x,"LastName",log,errorMsg);
                String skill1 = Gamma_Misc.getString(csv,x,"preferSkill1",log,errorMsg);
                String skill2 = Gamma_Misc.getString(csv,x,"preferSkill2",log,errorMsg);
                String skill3 = Gamma_Misc.getString(csv,x,"preferSkill3",log,errorMsg);
                String skill4 = Gamma_Misc.getString(csv,x,"preferSkill4",log,errorMsg);
                String offerText = Gamma_Misc.getString(csv,x,"OfferText",log,errorMsg);
                // Each personality column is read as an int weight. Zero or negative keeps the row
                // out of that personality's picker; for example timid 0, steady 3 puts the row
                // only in steadyPicker with weight 3.
                float timid = csv.getJSONObject(x).getInt("timid");
                float cautious = csv.getJSONObject(x).getInt("cautious");
                float steady = csv.getJSONObject(x).getInt("steady");
                float aggressive = csv.getJSONObject(x).getInt("aggressive");
                float reckless = csv.getJSONObject(x).getInt("reckless");

                if (timid > 0f){
                    GammaOfficerData data = new GammaOfficerData(id, first, last, skill1, skill2, skill3, skill4, offerText, "timid");
                    timidPicker.add(data,timid);
                }
                if (cautious > 0f){
                    GammaOfficerData data = new GammaOfficerData(id, first, last, skill1, skill2, skill3, skill4, offerText, "cautious");
                    cautiousPicker.add(data,cautious);
                }
                if (steady > 0f){
                    GammaOfficerData data = new GammaOfficerData(id, first, last, skill1, skill2, skill3, skill4, offerText, "steady");
                    steadyPicker.add(data,steady);
                }
                if (aggressive > 0f){
                    GammaOfficerData data = new GammaOfficerData(id, first, last, skill1, skill2, skill3, skill4, offerText, "aggressive");
                    aggressivePicker.add(data,aggressive);
                }
                if (reckless > 0f){
                    GammaOfficerData data = new GammaOfficerData(id, first, last, skill1, skill2, skill3, skill4, offerText, "reckless");
                    recklessPicker.add(data,reckless);
                }
            }
            log.info("//////loading Gamma Officer Data Complete//////");

        } catch (IOException | JSONException e) {
            // An unreadable file or a bad field ends the load here, and the exception thrown means
            // the pickers are never added to personalityPicker below.
            log.error(errorMsg);
            throw new RuntimeException(errorMsg);
        }
        // Runs only after a full, successful read of the file; every call of this method adds the
        // five pickers again.
        personalityPicker.add(timidPicker);
        personalityPicker.add(cautiousPicker);
        personalityPicker.add(steadyPicker);
        personalityPicker.add(aggressivePicker);
        personalityPicker.add(recklessPicker);
    }
    private static final WeightedRandomPicker<GammaOfficerData> timidPicker = new WeightedRandomPicker<>();
    private static final WeightedRandomPicker<GammaOfficerData> cautiousPicker = new WeightedRandomPicker<>();
    private static final WeightedRandomPicker<GammaOfficerData> steadyPicker = new WeightedRandomPicker<>();
    private static final WeightedRandomPicker<GammaOfficerData> aggressivePicker = new WeightedRandomPicker<>();
    private static final WeightedRandomPicker<GammaOfficerData> recklessPicker = new WeightedRandomPicker<>();
    /**
     * The outer picker chooses a personality picker first, so the chance of each personality is
     * set by this picker's weights, not by the row weights inside each inner picker.
     */
    private static final WeightedRandomPicker<WeightedRandomPicker<GammaOfficerData>> personalityPicker = new WeightedRandomPicker<>();

    public static GammaOfficerData pickRandomOfficer(){
        GammaOfficerData data = null;
        // Repeats the two-level draw until it yields a non-null entry, at most 100 times.
        for(int i=0;i<100;i++){
            if(data!=null)break;
            data = personalityPicker.pick().pick();
        }
        // After 100 null draws the error is logged and null is returned, so callers must check the
        // result.
        if(data == null){
            Global.getLogger(Gamma_Instructor.class).error("CANNOT PICK ANY OFFICER IN 100 TIMES, check"+GAMMA_OFFICER_CSV_FILE);
        }
        return data;
    }

    /**
     * One CSV row bound to one personality; the loader makes a separate instance for each
     * personality with a positive weight.
     */
    public static class GammaOfficerData{

        private final String portraitSprite;
        private final String first;
        private final String last;
        private final String skill,skill2,skill3,skill4;
        private final String Text;
        private final String Personality;
        public GammaOfficerData(String id,String first,String last,String skill,String skill2,String skill3,String skill4,String Text,String personality){
            // The stored portrait is the sprite path looked up in the "gamma_Officer" category
            // under the row id, not the row id itself.
            this.portraitSprite = Global.getSettings().getSpriteName("gamma_Officer",id);
            this.first = first;
            this.last = last;
            this.skill = skill;
            this.skill2 = skill2;
            this.skill3 = skill3;
            this.skill4 = skill4;
            this.Text = Text;
            this.Personality = personality;
        }

        /**
         * Starts from a random person of the Gamma_Legion faction, then overrides name parts,
         * portrait and personality with this row's values and sets each non-blank preferred skill
         * to level 1; blank skill columns add nothing.
         */
        public PersonAPI creatPerson(){
            // F and L are the CSV first and last name; a blank one keeps the faction's random name.
            String F =null,L=null;

            PersonAPI person = Global.getSector().getFaction("Gamma_Legion").createRandomPerson(FullName.Gender.ANY);
            F = first == null || first.isEmpty() ? person.getName().getFirst() : first;
            L = last == null || last.isEmpty() ? person.getName().getLast() : last;
            person.setName(new FullName(F, L, person.getName().getGender()));
            person.setPortraitSprite(portraitSprite);
            person.setPersonality(Personality);
            if(skill != null && !skill.isEmpty()){
                person.getStats().setSkillLevel(skill, 1.0f);
            }
            if(skill2 != null && !skill2.isEmpty()){
                person.getStats().setSkillLevel(skill2, 1.0f);
            }
            if(skill3 != null && !skill3.isEmpty()){
                person.getStats().setSkillLevel(skill3, 1.0f);
            }
            if(skill4 != null && !skill4.isEmpty()){
                person.getStats().setSkillLevel(skill4, 1.0f);
            }
            return person;

        }

        /**
         * The OfferText column of the row.
         */
        public String getText() {
            return Text;
        }
    }
}
