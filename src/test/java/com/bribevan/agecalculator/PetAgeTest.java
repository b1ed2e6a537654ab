/*
 * Checks the dog and cat age screens, which turn an age typed into editText6 into human years with
 * no button press. Each typeAge call sets the field's text and reads textView2 right away, so the
 * result has to follow every change of the text. Ages outside each screen's range, an empty dog
 * field and numbers too large for an int all give the range message.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PetAgeTest {

    private static String typeAge(Activity screen, String age) {
        // Reading the result right after setText shows the screen updates as the text changes, not
        // later.
        type(screen, R.id.editText6, age);
        return result(screen);
    }

    @Test
    public void dogAgeFollowsEachKeystroke() {
        DogAge dog = open(DogAge.class, R.string.title_activity_dog_age);
        // A dog's first year gives 12 and its second 24, then each year adds 4, so 3 gives 28 and
        // 18 gives 24 + 16 × 4 = 88.
        assertEquals("Dog's age in human years: 12", typeAge(dog, "1"));
        assertEquals("Dog's age in human years: 24", typeAge(dog, "2"));
        assertEquals("Dog's age in human years: 28", typeAge(dog, "3"));
        assertEquals("Dog's age in human years: 88", typeAge(dog, "18"));
        assertEquals("Please enter an age between 1 and 18!", typeAge(dog, "19"));
        assertEquals("Please enter an age between 1 and 18!", typeAge(dog, ""));
        // A number with too many digits for an int is treated like any other age out of range.
        assertEquals("Please enter an age between 1 and 18!", typeAge(dog, "99999999999"));
    }

    @Test
    public void catAgeFollowsEachKeystroke() {
        CatAge cat = open(CatAge.class, R.string.title_activity_cat_age);
        // A cat's first year gives 15 and its second 24, then each year adds 4, so 5 gives 24 + 3
        // × 4 = 36 and 21 gives 24 + 19 × 4 = 100.
        assertEquals("Cat's age in human years: 15", typeAge(cat, "1"));
        assertEquals("Cat's age in human years: 24", typeAge(cat, "2"));
        assertEquals("Cat's age in human years: 36", typeAge(cat, "5"));
        assertEquals("Cat's age in human years: 100", typeAge(cat, "21"));
        assertEquals("Please enter an age between 1 and 21!", typeAge(cat, "22"));
        assertEquals("Please enter an age between 1 and 21!", typeAge(cat, "99999999999"));
    }
}
