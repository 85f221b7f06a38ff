package comparators;

import com.vallavo.lightroom.model.Library_preset;

import java.util.Comparator;

/**
 * Orders presets by download count as a number, fewest first.
 */
public class PresetComparator implements Comparator<Library_preset> {

    @Override
    public int compare(Library_preset a, Library_preset b) {
        return Integer.compare(Integer.parseInt(a.getCount()), Integer.parseInt(b.getCount()));
    }
}
