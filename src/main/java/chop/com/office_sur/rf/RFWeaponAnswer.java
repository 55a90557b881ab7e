/*
 * Gson wrapper for the weapon_list key, holding RFWeapon entries; null when the key is absent.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFWeaponAnswer {

    @Expose
    @SerializedName("weapon_list")
    public List<RFWeapon> weaponList = null;
}
