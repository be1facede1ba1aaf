/*
 * Checks that PersonDao keeps one row per stored person and that deletePersonAll empties the
 * table.
 */
package com.ralretix.anagame.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralretix.anagame.model.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonDaoTest {

    @Test
    public void storedPersonIsReadBackAndGoneAfterDeleteAll() {
        PersonDao.insertPerson(new Person(7L, "tk", "player1", "100.00", "20", "success"));
        Person stored = PersonDao.queryAll().get(0);
        stored.setCredit("80.00");
        // Inserting the read-back person again, with only its credit changed, must overwrite the
        // first row rather than add one. The size check of 1 confirms this.
        PersonDao.insertPerson(stored);
        assertEquals(1, PersonDao.queryAll().size());
        assertEquals("tk", PersonDao.queryAll().get(0).getToken());
        assertEquals("80.00", PersonDao.queryAll().get(0).getCredit());
        PersonDao.deletePersonAll();
        assertTrue(PersonDao.queryAll().isEmpty());
    }
}
