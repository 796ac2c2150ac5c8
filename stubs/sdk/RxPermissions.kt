/* Stand-in for RxPermissions (not served): granted ones emitted at once, the rest asked of the user. */
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager.PERMISSION_GRANTED
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

class RxPermissions(private val activity: Activity) {
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val (granted, asked) = permissions.partition { activity.checkSelfPermission(it) == PERMISSION_GRANTED }
        val answers = if (asked.isEmpty()) Observable.empty() else PermissionFragment().ask(activity, asked)
        // This stub emits the already granted permissions first and the asked ones after them,
        // whereas RxPermissions emits results in the order they were passed.
        return Observable.fromIterable(granted.map { Permission(it, true) }).concatWith(answers)
    }
}

class Permission(val name: String, val granted: Boolean)

class PermissionFragment : Fragment() {
    private val answers = ReplaySubject.create<Permission>()

    fun ask(activity: Activity, permissions: List<String>): Observable<Permission> {
        activity.fragmentManager.beginTransaction().add(this, null).commitNow()
        requestPermissions(permissions.toTypedArray(), 1)
        return answers
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, results: IntArray) {
        permissions.forEachIndexed { i, name -> answers.onNext(Permission(name, results[i] == PERMISSION_GRANTED)) }
        answers.onComplete()
        fragmentManager.beginTransaction().remove(this).commit()
    }
}
