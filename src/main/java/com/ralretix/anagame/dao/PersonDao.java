/*
 * Static helpers that send Person inserts, updates, deletes and full reads to the DAO that
 * BaseApplication returns on each call.
 */
package com.ralretix.anagame.dao;

import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.model.Person;

import java.util.List;

public class PersonDao {

    /**
     * insertOrReplace means that saving a Person whose key already exists overwrites that row
     * instead of failing.
     */
    public static void insertPerson(Person person) {
        BaseApplication.getDaoInstant().getPersonDao().insertOrReplace(person);
    }

    public static void deletePerson(long id) {
        BaseApplication.getDaoInstant().getPersonDao().deleteByKey(id);
    }

    public static void deletePersonAll() {
        BaseApplication.getDaoInstant().getPersonDao().deleteAll();
    }

    public static void updatePerson(Person person){
        BaseApplication.getDaoInstant().getPersonDao().update(person);
    }

    //查询所有人
    public static List<Person> queryAll() {
        return BaseApplication.getDaoInstant().getPersonDao().loadAll();
    }
}
