/*
 * Writes three primitives to the default global storage. It then builds five MyPerson entries,
 * name0 to name4 with ages 0 to 4, saves them as a list and as a name-keyed map, and reads both
 * back without using the results.
 */
package com.milavan.wireless.cnb_utils.sp

import java.io.Serializable

object TestAndDemo {

    fun saveTestValues() {
        StorageManager.getStorage().saveBoolean("testBool", true)
        StorageManager.getStorage().saveInt("testInt", 1)
        // The literal 1 is passed as a Long here.
        StorageManager.getStorage().saveLong("testLong", 1)
    }

    fun saveTestObjects() {
        val list: ArrayList<MyPerson> = arrayListOf()
        val map: HashMap<String, MyPerson> = hashMapOf()
        for (i in 0 .. 4) {
            val person = MyPerson()
            person.name = "name$i"
            person.age = i
            list.add(person)
            map[person.name] = person
        }

        StorageManager.getStorage().saveObject("personList", list)
        StorageManager.getStorage().saveObject("personMap", map)

        StorageManager.getStorage().getObject<ArrayList<MyPerson>>("personList")
        StorageManager.getStorage().getObject<HashMap<String, MyPerson>>("personMap")
    }

    /**
     * Serializable is required because saveObject writes through ObjectOutputStream. Without it,
     * writeObject throws NotSerializableException.
     */
    class MyPerson: Serializable {
        var name: String = ""
        var age: Int = 0
    }

}
