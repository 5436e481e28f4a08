// What PrivacyActivity calls in the policy, agreement and purchase pages.
function setCompany(name){document.querySelectorAll('.company').forEach(function(e){e.textContent=name;});}
function textModify(appName){document.querySelectorAll('.app').forEach(function(e){e.textContent=appName;});}
function setVipContent(text){var e=document.getElementById('vip');if(e){e.textContent=text;}}
function setNotice(text){var e=document.getElementById('notice');if(e){e.textContent=text;}}
