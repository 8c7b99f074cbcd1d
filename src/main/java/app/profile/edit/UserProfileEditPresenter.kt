/*
 * Validates and saves the edited profile, then applies picture changes in order: removals, then
 * the avatar, then new portfolio pictures. Each step runs in the launchAsync block only after the
 * previous one succeeded. The first failure shows its message, hides progress and stops, leaving
 * earlier steps applied. The view is nullable so detach can drop it, after which every view call
 * is skipped while the repository work continues.
 */
package app.profile.edit

import app.extensions.launchAsync
import app.user.UserManager
import com.ellavio.elytiz.dao.Address
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.dao.Picture
import com.ellavio.elytiz.dao.PictureViewModel
import com.ellavio.elytiz.dao.User

class UserProfileEditPresenter(private var view: EditProfileView?, private val repository : UserManager) : EditProfilePresenter {

    override fun getUser(): User? {
        return repository.currentUser
    }

    override fun saveProfile(firstName: String, lastName: String, instagram : String, description : String, address: Address?, list: List<PictureViewModel>, avatar : InputPicture?) {

        // The checks run in this order and only the first failing one is reported. Blank but
        // non-empty names pass, since only isEmpty is tested.
        if(firstName.isEmpty()) view?.showToast("First name can't be empty.")
        else if(lastName.isEmpty()) view?.showToast("Last name can't be empty.")
        else if(address == null) view?.showToast("Location not set up.")
        else launchAsync {
            view?.showProgress(true, "Updating profile...")

            val result = repository.updateProfile(firstName, lastName, instagram, description, address)

            when(result){
                is UserManager.Result.Success -> {

                    // The list mixes stored Picture and new InputPicture items. Stored ones
                    // flagged toRemove are deleted, unflagged ones are left untouched, and every
                    // InputPicture is uploaded.
                    val storedPictures = list.filterIsInstance(Picture::class.java)
                    val picturesToRemove = storedPictures.filter { it.toRemove }

                    val picturesToUpload = list.filterIsInstance(InputPicture::class.java)

                    if(picturesToRemove.isNotEmpty()){
                        when(val res = repository.removePictures(picturesToRemove)){
                            is UserManager.Result.Failure ->{
                                view?.showToast(res.message)
                                view?.showProgress(false, "")
                                return@launchAsync
                            }
                            else -> {}
                        }
                    }

                    if(avatar != null){
                        view?.showProgress(true, "Updating avatar, please wait...")

                        when(val result = repository.updateAvatar(avatar, updateDb = false)){
                            is UserManager.Result.Failure -> {
                                view?.showToast(result.message)
                                view?.showProgress(false, "")
                                return@launchAsync
                            }
                            else -> {}
                        }
                    }

                    if(picturesToUpload.isNotEmpty()){
                        view?.showProgress(true, "Adding pictures, please wait...")

                        when(val result = repository.updatePortfolio(picturesToUpload, updateDb = false)) {
                            is UserManager.Result.Failure -> {
                                view?.showToast(result.message)
                                view?.showProgress(false, "")
                                return@launchAsync
                            }
                            else -> {}
                        }
                    }

                    // A user update is requested only when portfolio pictures were added or
                    // removed. A changed avatar alone does not trigger it.
                    if(picturesToUpload.isNotEmpty() || picturesToRemove.isNotEmpty()){
                        repository.requestUserUpdate()
                    }

                    view?.showProgress(false, "")
                    view?.goBack()
                }
                is UserManager.Result.Failure -> {
                    view?.showProgress(false, "")
                    view?.showToast(result.message)
                }
            }
        }

    }

    override fun detach() {
        view = null
    }

}
